package makeup;

import base.BasePresenter;

import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;

/**
 * The make-up screen: one tab and form per business type the driver may take.
 */
public interface MakeUpView {

    interface MakeUpListener {
        void showDaijiaFragment();

        void showZhuancheFragment(VoiceOrder voiceOrder);

        void showPaotuiFragment();

        void showHuoyunFragment();

        void showZhuanxianFragment();

        void setupBusinessTabs();

        void setRadioListener();

        BasePresenter getPresenter();
    }
}
