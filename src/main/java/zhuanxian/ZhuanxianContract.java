package zhuanxian;

import base.BasePresenter;

import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianRoute;

import java.util.List;

/**
 * The zhuanxian make-up form as ZhuanxianPresenter sees it.
 */
public interface ZhuanxianContract {

    interface View2 {
        BasePresenter getLoadingSpec();

        void initSubMenu();

        /**
         * The line the driver serves.
         */
        void showRoute(ZhuanxianRoute route);

        /**
         * The order types the line offers; areaId holds the order type (0 拼车, 1 包车, 2 集货) and id
         * the line.
         */
        void showTypes(List<ZCAndPTType> types);

        void showPrice(ZhuanxianPrice price);

        boolean isLoading();

        void showLoading();

        void hideLoading();

        void setOrderTime(Long time);

        void showContentDialog();

        /**
         * null when the phone belongs to no known passenger.
         */
        void showPassenger(PassengerBean passenger);

        void onPassengerSelected(PassengerBean passenger);

        void openOrderFlow(Long orderId);
    }
}
