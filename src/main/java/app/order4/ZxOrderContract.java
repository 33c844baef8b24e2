package app.order4;

import app.base.BasePresenter;
import app.base.BaseService;
import app.base.OrderTimerView;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;

import mk.h_2;

/**
 * Groups the view, presenter base and request interface used by the order screens.
 */
public interface ZxOrderContract {
    interface ZxOrderView extends OrderTimerView {

    }

    abstract class ZxOrderPresenterBase extends BasePresenter {

        public abstract void updateDestination(String endAddress, double endLat, double endlng);
    }

    interface ZxOrderPresenter extends BaseService {

        /**
         * Emits the order with this id as returned by the server.
         */
        h_2<ZXOrder> fetchOrder(long id);

        h_2<Object> startService(long id, String token, int waitedTime);
    }


}
