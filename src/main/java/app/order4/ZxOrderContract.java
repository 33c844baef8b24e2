/*
 * Groups the order screen's contract: the view type, the presenter base that adds destination
 * updates, and the API interface for fetching an order and starting service.
 */
package app.order4;

import base.BasePresenter;
import base.BaseService;
import base.OrderTimerView;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;

import rx.Observable;

public interface ZxOrderContract {
    interface ZxOrderView extends OrderTimerView {

    }

    abstract class ZxOrderPresenterBase extends BasePresenter {

        public abstract void updateDestination(String endAddress, double endLat, double endlng);
    }

    interface ZxOrderPresenter extends BaseService {

        Observable<ZXOrder> fetchOrder(long id);

        Observable<Object> startService(long id, String token, int waitedTime);
    }


}
