/*
 * Validates the old, new and confirmation passwords and, only when all checks pass, sends the
 * change request with the driver's token, then shows a toast and closes the page.
 */
package changepsw;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;

import app.api.ApiClient;
import app.util.StringUtils2;
import app.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the three password fields in order, then changes the password on the server and closes
 * the page.
 */
public class ChangePswPresenter {
    public Context context;
    public ChangePswContract.View view;

    public ChangePswPresenter(Context context, ChangePswContract.View view) {
        this.context = context;
        this.view = view;
    }

    public void changePassword(String oldPsw, String newPsw, String confirmPsw) {
        // Checks stop at the first failure, so only one toast shows per attempt.
        if (StringUtils2.isBlank(oldPsw)) {
            ToastUtils.showRes(R.string.psw_old_empty);
            return;
        }
        if (StringUtils2.isBlank(newPsw)) {
            ToastUtils.showRes(R.string.psw_new_empty);
            return;
        }
        // confirmPsw is never checked for blank by itself; it only has to equal the non-blank
        // newPsw exactly.
        if (!newPsw.equals(confirmPsw)) {
            ToastUtils.showRes(R.string.psw_not_same);
            return;
        }
        // Adding the subscription to the view's presenter lets its release clear it; the request
        // runs on the io scheduler and its result is handled on the main thread.
        view.getPresenter().add(ApiClient.getInstance().driverApi
                .modifyPass(DriverApp.getInstance().getDriverInfo().employToken, oldPsw, newPsw)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Object>(context, true, false, o -> {
                    // The page closes only from this callback, so it stays open until the request
                    // returns a result.
                    ToastUtils.showRes(R.string.psw_changed);
                    view.closePage();
                })));
    }
}
