package app.order.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.hy.HYFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZCFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zx.ZXFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SelectDaohangDialog;

import app.api.ApiClient;
import app.order.host.OrderStatusView;
import app.util.AppUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Row actions of the home order list. The steps the server takes part in (accept or refuse, arrive,
 * start driving, way points, settle) run on the order's own screen, which is opened with the order;
 * the local steps (set off, wait), the call, navigation and the fee upload are done here.
 */
public class OrderFlowHelper {
    public static final String ORDER_REFRESH = "com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH";

    public OrderStatusView host;
    public int position;
    public Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount;

    public OrderFlowHelper() {
    }

    public OrderFlowHelper(OrderStatusView host, int position) {
        this.host = host;
        this.position = position;
    }

    public static Class<?> flowScreen(String orderType) {
        if ("zhuanche".equals(orderType)) {
            return ZCFlowActivity.class;
        } else if ("errand".equals(orderType)) {
            return PtUpFlowActivity.class;
        } else if ("freight".equals(orderType)) {
            return HYFlowActivity.class;
        } else if ("zhuanxian".equals(orderType)) {
            return ZXFlowActivity.class;
        }
        return DJFlowActivity.class;
    }

    public void openFlow(Context context, long orderId, String orderType) {
        Intent intent = new Intent(context, flowScreen(orderType));
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    public void beginOrder(Context context, long orderId, String orderType) {
        openFlow(context, orderId, orderType);
    }

    public void confirmCancel(Context context, long orderId, String orderType) {
        openFlow(context, orderId, orderType);
    }

    public void returnToWork(Context context, DynamicOrder order) {
        openFlow(context, order.orderId, order.orderType);
    }

    public void startDriving(Context context, DynamicOrder order, String orderType) {
        openFlow(context, order.orderId, orderType);
    }

    public void reportArrival(Context context, DynamicOrder order, String orderType) {
        openFlow(context, order.orderId, orderType);
    }

    public void reachNextWaypoint(Context context, long orderId) {
        openFlow(context, orderId, "freight");
    }

    public void showSettleDialog(Context context, DynamicOrder order, String orderType) {
        openFlow(context, order.orderId, orderType);
    }

    public void showTip(Context context, String phone) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.hint)
                .setMessage(context.getString(R.string.call_cus) + " " + phone)
                .setPositiveButton(R.string.ok, (dialog, which) -> AppUtil.call(context, phone))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The driver sets off to the pick-up place (0 to 1).
     */
    public void markReady(DynamicOrder order) {
        order.subStatus = 1;
        order.updateSubstatus();
        DriverApp.getInstance().sendBroadcast(new Intent(ORDER_REFRESH));
    }

    /**
     * Starts waiting: 2 at the pick-up place, 5 midway.
     */
    public void startWaiting(DynamicOrder order, int subStatus) {
        order.subStatus = subStatus;
        order.lastStartWaitTime = System.currentTimeMillis();
        order.updateSubstatus();
        order.updateStartWaitTime();
        DriverApp.getInstance().sendBroadcast(new Intent(ORDER_REFRESH));
    }

    /**
     * True once the booked time has come.
     */
    public boolean isPastDeadline(long time) {
        return System.currentTimeMillis() >= time;
    }

    /**
     * Lets the driver pick a navigation app: to the pick-up place until the trip starts, then to
     * the destination.
     */
    public void startNavigation(AppCompatActivity activity, DynamicOrder order, BaseOrder baseOrder) {
        BDLocation location = DriverApp.getInstance().getBdLocation();
        boolean toStart = order.subStatus < 3 || order.subStatus == 7;
        Bundle args = new Bundle();
        args.putDouble("myLat", location.getLatitude());
        args.putDouble("myLng", location.getLongitude());
        args.putDouble("endLat", toStart ? baseOrder.startLat : baseOrder.endLat);
        args.putDouble("endLng", toStart ? baseOrder.startLng : baseOrder.endLng);
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        dialog.setContext(activity);
        dialog.setStartName(location.getAddrStr());
        dialog.setEndName(toStart ? baseOrder.fromPlace : baseOrder.toPlace);
        dialog.setArguments(args);
        dialog.show(activity.getFragmentManager(), "navigation");
    }

    /**
     * Reports the running fee with mileage (km, one decimal) and times; a failed report is sent
     * again 5 s later, up to three times, unless clearHandler ran.
     */
    public void uploadMileage(final double fee, final DynamicOrder order) {
        double km = Math.round(order.mileage / 100) / 10.0;
        ApiClient.getInstance().extensionApi.uploadCost(order.orderId, km, String.valueOf(fee), order.subStatus,
                        order.travelTime, order.waitedTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount++ < 3) {
                            handler.postDelayed(() -> uploadMileage(fee, order), 5000);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                    }
                });
    }

    public void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }
}
