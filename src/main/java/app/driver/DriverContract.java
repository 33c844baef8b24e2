package app.driver;

import base.BasePresenter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;

import java.util.List;

/**
 * The zhuanche make-up form as its presenter (driver.ZhuancheFragmentPresenter) sees it.
 */
public interface DriverContract {

    interface DriverEvents {
        BasePresenter getPresenter();

        void initTypeMenu();

        void showCarTypes(List<ZCAndPTType> types);

        void onTypeSelected(ZCAndPTType type);

        void resetState();

        void setOrderTime(Long time);

        /**
         * Kilometres with one decimal and whole minutes of the planned route.
         */
        void updateDistance(Double mileage, int minutes);

        void showLocation(PoiInfo poiInfo);

        /**
         * The fee spinner: shown while an estimate is on its way.
         */
        boolean isPlaying();

        void startPlaying();

        void stopPlaying();

        void showMoney(EsMoneyResult moneyResult);

        /**
         * null when the phone belongs to no known passenger.
         */
        void showPassenger(PassengerBean passenger);

        void onPassengerCreated(PassengerBean passenger);

        void onOrderCreated(Long orderId);
    }
}
