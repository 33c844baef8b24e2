/*
 * Presenter for a driver's work car bookings, sending Retrofit calls to the service at WX_BASE_URL
 * with the driver's employToken. loadWorkcars fills the view's list; each action callback sends
 * one status code through updateStatus and, on success, reloads the whole list so the view follows
 * the server. Network and HTTP failures show a toast from ApiClient.errorMessage with code -100.
 */
package presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WorkcarItemInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;

import java.util.List;

import app.config.AppConstants;
import app.order.action.OrderActionListener;
import app.order.host.WorkcarView;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 等待接单：加载本车的预约，并推进其状态（0 已预约，1 去接，2 已接到，4 完成）
 */
public class ActionPresenter implements OrderActionListener {
    public Context context;
    public WorkcarView view;

    public ActionPresenter(Context context, WorkcarView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Creates a new service on every call rather than keeping one.
     */
    private ApiService service() {
        return ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
    }

    public void loadWorkcars() {
        service().queryWorkcars(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 answer reuses onFailure with null arguments, which ignores them and
                // shows the generic failure.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                if (body.code == 0) {
                    // body.data is parsed with Gson as a list of WorkcarItemInfo; the TypeToken
                    // keeps the element type that erasure would lose.
                    List<WorkcarItemInfo> items = new Gson().fromJson(body.data, new TypeToken<List<WorkcarItemInfo>>() {
                    }.getType());
                    view.showWorkcarItems(items);
                } else {
                    view.onLoadFailed();
                    ToastUtils.show(ApiClient.errorMessage(context, body.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                view.onLoadFailed();
                ToastUtils.show(ApiClient.errorMessage(context, -100));
            }
        });
    }

    private void updateStatus(WorkcarItemInfo item, int status) {
        service().updateWorkcar(DriverApp.getInstance().getDriverInfo().employToken, item.id, status).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else if (response.body().code == 0) {
                    // A success reloads the whole list instead of patching one item.
                    loadWorkcars();
                } else {
                    ToastUtils.show(ApiClient.errorMessage(context, response.body().code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // Unlike in loadWorkcars, a failed update leaves the view's list as it was and
                // only shows a toast.
                ToastUtils.show(ApiClient.errorMessage(context, -100));
            }
        });
    }

    @Override
    public void navigateTo(double latitude, double longitude) {
        // Moves the view's map only; no route is planned.
        view.moveToLocation(latitude, longitude);
    }

    @Override
    public void callDriver(String phone) {
        AppUtil.call(context, phone);
    }

    @Override
    public void onPickUp(WorkcarItemInfo item) {
        // The codes sent from here are 1, 2 and 4; nothing here sets 0.
        updateStatus(item, 1);
    }

    @Override
    public void onArrive(WorkcarItemInfo item) {
        updateStatus(item, 2);
    }

    @Override
    public void onFinish(WorkcarItemInfo item) {
        updateStatus(item, 4);
    }
}
