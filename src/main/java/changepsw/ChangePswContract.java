package changepsw;

import base.BasePresenter;

/**
 * MVP contract of the password-change screen.
 */
public interface ChangePswContract {
    interface View {
        void initView();

        void closePage();

        BasePresenter getPresenter();
    }
}
