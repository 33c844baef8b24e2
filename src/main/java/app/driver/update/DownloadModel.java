/*
 * Supplies the start screen's presenter with settings by calling the driver API with the employee
 * token. HttpResultFunc unwraps the response, the request runs on the IO scheduler and results
 * arrive on Android's main thread, so subscribers can touch views directly. Nothing is sent until
 * the returned Observable is subscribed.
 */
package app.driver.update;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the driver's settings from the server.
 */
public class DownloadModel implements DownloadView.Model {
    public Context context;

    public DownloadModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<SettingInfo> getSettings(String employToken) {
        return ApiClient.getInstance().driverApi.getSettings(employToken)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
