/*
 * Implements the home screen's server queries. Each method gets the shared DriverApi from
 * ApiClient, calls one endpoint and passes the response through unwrap. unwrap maps the EmResult
 * envelope to its payload with HttpResultFunc, runs the request on the io scheduler and delivers
 * results on the Android main thread, so subscribers can touch views directly. The context is kept
 * only to build each HttpResultFunc.
 */
package app.driver.home;

import android.content.Context;

import app.api.ApiClient;
import app.api.DriverApi;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen requests on DriverApi: each result is unwrapped by HttpResultFunc, fetched on io and
 * delivered on the main thread.
 */
public class HomeModel implements HomeContract.Model {
    public Context context;

    public HomeModel(Context context) {
        this.context = context;
    }

    /**
     * Fetched on every call rather than cached, so the model uses whatever driverApi ApiClient
     * holds at that moment.
     */
    private DriverApi api() {
        return ApiClient.getInstance().driverApi;
    }

    private <T> Observable<T> unwrap(Observable<EmResult<T>> call) {
        // subscribeOn puts the upstream work on io wherever it appears in the chain, and observeOn
        // then moves only the steps after it to the main thread.
        return call.map(new HttpResultFunc<T>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<VoicePageResult> queryTotalOrders(int page, int rows, long companyId) {
        // Keyed by company id, unlike the other calls, which use the employ token or the driver
        // id.
        return unwrap(api().indexVoiceOrders(page, rows, companyId));
    }

    @Override
    public Observable<DriverInfo> getEmploy(String employToken) {
        return unwrap(api().getEmploy(employToken));
    }

    @Override
    public Observable<NoticeResult2> queryNotice(String employToken, int page, int limit) {
        return unwrap(api().queryNotice(employToken, page, limit));
    }

    @Override
    public Observable<List<VoiceOrder>> queryVoiceOrder(long driverId) {
        return unwrap(api().queryDriverVoiceOrder(driverId));
    }

    @Override
    public Observable<PaymentResult> indexPayments(String employToken) {
        return unwrap(api().indexPayments(employToken));
    }

    @Override
    public Observable<HomeResult> indexOrders(String employToken) {
        return unwrap(api().indexOrders(employToken));
    }

    @Override
    public Observable<Object> uploadLocation(String employToken, String imei, double lat, double lng) {
        // The location upload goes to the loginRecord endpoint together with the device imei.
        return unwrap(api().loginRecord(employToken, imei, lat, lng));
    }

    @Override
    public Observable<List<NearDriver>> queryNearDrivers(String employToken, Double latitude, Double longitude) {
        // DriverApi takes longitude before latitude.
        return unwrap(api().queryNearDrivers(employToken, longitude, latitude));
    }
}
