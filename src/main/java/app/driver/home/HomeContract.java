/*
 * Declares the home screen's three roles as interfaces. View2 covers what the screen displays,
 * Presenter covers loading, timing and location work, and Model covers the server queries, each of
 * which returns an rx Observable of its result.
 */
package app.driver.home;

import android.widget.ImageView;

import base.BasePresenter;

import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PayRecord;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoicePageResult;

import java.util.List;

import rx.Observable;

/**
 * Home screen contract: the view WorkActivity, the presenter HomePresenter and the model HomeModel.
 */
public interface HomeContract {

    /**
     * The display side: each method receives data that is ready to show, and getRxManager hands
     * back the screen's BasePresenter.
     */
    interface View2 {
        BasePresenter getRxManager();

        void setOnlineTime(String text);

        void showTotalOrders(int total);

        void showDriverInfo();

        void hideNotice();

        void showNotice(int notRead, NoticeResult notice);

        void showVoiceOrder(VoiceOrder voiceOrder);

        /**
         * Receives the payment records together with the two totals, so the view shows the sums it
         * is given rather than adding them up.
         */
        void showIncome(List<PayRecord> records, double todayTotal, double yesterdayTotal);

        void showOrders(List<BaseOrder> orders);

        void showAddress(String address);

        void showNearDrivers(List<NearDriver> drivers);
    }

    /**
     * Every method here returns nothing except checkLocationServices, so results can only reach
     * the screen through View2.
     */
    interface Presenter {
        void initPush();

        void startTimeKeeping();

        void stopTimeKeeping();

        /**
         * startOnlineTimer takes a start time and showOnlineTime a duration, both as long values.
         * The view's setOnlineTime receives text that is already formatted.
         */
        void startOnlineTimer(long startTime);

        void showOnlineTime(long onlineTime);

        boolean checkLocationServices();

        void loadDriverInfo();

        void loadNotice();

        void loadVoiceOrder();

        void loadTotalOrders();

        void loadIncome();

        void loadAvatar(ImageView imageView, String avatarUrl);

        void loadOrders();

        void applyOrderSettlement(BaseOrder order);

        void uploadLocation(double lat, double lng);

        void reverseGeocode(double latitude, double longitude);

        void loadNearDrivers(Double latitude, Double longitude);

        void onStop();
    }

    /**
     * Each method returns an Observable, so the caller chooses when to subscribe and handles
     * errors there.
     */
    interface Model {
        Observable<VoicePageResult> queryTotalOrders(int page, int rows, long companyId);

        Observable<DriverInfo> getEmploy(String employToken);

        Observable<NoticeResult2> queryNotice(String employToken, int page, int limit);

        Observable<List<VoiceOrder>> queryVoiceOrder(long driverId);

        Observable<PaymentResult> indexPayments(String employToken);

        Observable<HomeResult> indexOrders(String employToken);

        Observable<Object> uploadLocation(String employToken, String imei, double lat, double lng);

        /**
         * Takes latitude before longitude.
         */
        Observable<List<NearDriver>> queryNearDrivers(String employToken, Double latitude, Double longitude);
    }
}
