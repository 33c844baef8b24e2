/*
 * Shows the running fare screen for an order in progress: on each location update it reloads the
 * stored order and redraws travel time, waited minutes, distance and the fee from a fresh
 * calculator. A presenter chosen by order type drives the timers, which start in onResume and stop
 * in onPause, and calls back into this activity through OrderTimerView. The wait button ends
 * travel and hands the order to the middle-wait screen. The settle button either opens the settle
 * dialog or, for freight orders, reports each waypoint arrival to the server before moving on. A
 * long press on the to_cheating view can open a price dialog for orders that are not fixed-price.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.widget.CheatingDialog;

import app.config.AppConstants;
import app.config.AppManager;
import app.driver.order.DaijiaOrderPresenter;
import app.driver.order.OrderApiImpl;
import app.order3.OrderTimerPresenter;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.OrderFeeCalculator;
import app.util.ToastUtils;
import app.order4.WaitingOrderPresenter;
import app.order4.ZxOrderApiImpl;
import base.BasePresenter;
import base.OrderTimerView;

import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 计价器
 * 具备计价功能
 */
public class OldTaximeterActivity extends OrderBaseActivity implements OrderTimerView {

    /**
     * Freight waypoints in route order, loaded only for freight orders; dynamicOrder.pointNo
     * indexes the last one reached, and the final entry is never reported through reachWayPoint
     * because settling takes its place.
     */
    public List<WayPoint> wayPoints;

    OrderFeeCalculator fareCalculator;

    @BindView(R.id.temer_run_distance)
    TextView go_run_mileage;

    @BindView(R.id.driving_time)
    TextView go_run_time;

    @BindView(R.id.total_money)
    TextView go_service_money;

    @BindView(R.id.meter_wait_btn)
    Button waitBtn;

    @BindView(R.id.meter_settle_btn)
    Button settleBtn;

    /**
     * Typed as BasePresenter so the lifecycle calls work for every order type; initView casts it
     * to the concrete class only to attach its service and this view.
     */
    private BasePresenter presenter;
    /**
     * Non-null only while the price dialog is showing, so refreshTravelTimer can push the reloaded
     * order into it.
     */
    private CheatingDialog cheatingDialog;

    @Override
    public void onLocationUpdate(BDLocation bdLocation) {
        // The fix itself is not used; each location update just triggers a full redraw from the
        // stored order.
        refreshTravelTimer();
    }

    public void back(View v) {
        // Same action as the first hardware back press in onKeyDown.
        startFlowActivity();
    }

    public void onWayPointReached() {
        // Called after the server accepts an arrival. The order is reloaded first so the increment
        // applies to the stored pointNo, which is capped at wayPoints.size() - 1 and then
        // persisted. With four waypoints, pointNo 1 becomes 2, so the next press of the settle
        // button opens the settle dialog; the screen then switches to waiting.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (dynamicOrder.pointNo < wayPoints.size() - 1) {
            dynamicOrder.pointNo++;
        }
        dynamicOrder.updatePointNo();
        toMiddleWait();
    }

    @Override
    public void refreshTravelTimer() {
        // A new calculator is built on every refresh so finalFee reflects the order just reloaded.
        OrderFeeCalculator calc = new OrderFeeCalculator(orderId, orderType);
        // Reloading on every redraw shows whatever the timers last saved.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);

        go_run_time.setText(String.valueOf(dynamicOrder.travelTime));
        waitBtn.setText(getString(R.string.meter_wait_btn) + dynamicOrder.waitedTime + getString(R.string.minute));
        go_service_money.setText(String.valueOf(calc.finalFee));
        // Mileage is held in meters and shown in kilometers: 12345 becomes 12.345 before
        // formatting to one decimal.
        go_run_mileage.setText(AppUtil.formatOneDecimal(dynamicOrder.mileage / 1000.0));

        if (cheatingDialog != null) {
            cheatingDialog.setOrder(dynamicOrder);
        }
    }

    /**
     * The remaining OrderTimerView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void refreshTimer() {
    }

    @Override
    public void showWaitView() {
    }

    @Override
    public void openTaximeter2() {
    }

    @Override
    public void refreshDistance() {
    }

    @Override
    public void updateOrderView() {
    }

    @Override
    public void showPickup() {
    }

    @Override
    public void showArrived() {
    }

    @Override
    public void showFinish() {
    }

    @Override
    public void refreshEndAddress() {
    }

    @Override
    public void updateSeconds(int seconds) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.debug("lifecycle", "onCreate()");
        // requestWindowFeature must run before setContentView, so the full-screen window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi(getWindow());
        // orderExists comes from the base activity; without an order, the screen closes along with
        // the other order activities before any layout or presenter is created.
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        }
        setContentView(R.layout.activity_old_taximeter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (forceLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Errand orders are landscape regardless of forceLandscape.
        if (orderType.equals("errand")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Binding must follow setContentView so the ids resolve, and initView needs the bound
        // buttons.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Each of the five order types gets its own presenter and service implementation, with
        // this activity as the view.
        if (orderType.equals("daijia")) {
            presenter = new DaijiaOrderPresenter(this, orderId);
            ((DaijiaOrderPresenter) presenter).bind(new OrderApiImpl(this), this);
        } else if (orderType.equals("zhuanche")) {
            presenter = new OrderTimerPresenter(this, orderId);
            ((app.order3.OrderTimerPresenter) presenter).attach(new app.order3.OrderServiceImpl(this), this);
        } else if (orderType.equals("errand")) {
            presenter = new order.mvp.OrderPresenter(this, orderId);
            ((order.mvp.OrderPresenter) presenter).attach(new order.mvp.OrderServiceImpl(this), this);
        } else if (orderType.equals("zhuanxian")) {
            presenter = new WaitingOrderPresenter(this, orderId);
            ((app.order4.WaitingOrderPresenter) presenter).attach(new ZxOrderApiImpl(this), this);
        } else if (orderType.equals("freight")) {
            presenter = new driver.order.OrderPresenter(this, orderId);
            ((driver.order.OrderPresenter) presenter).attach(new driver.order.OrderServiceImpl(this), this);
        }
        // Only freight orders have waypoints, so only they relabel the settle button.
        if (orderType.equals("freight")) {
            wayPoints = WayPoint.findByOrderId(orderId);
            refreshSettleButton();
        }
        refreshTravelTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with startTravelTimer in onResume, so the timers run only while this screen is in
        // front.
        presenter.stopTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.debug("lifecycle", "onResume()");
        // Reloaded before the timer restarts, so fields such as pointNo match storage.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        presenter.startTravelTimer();
    }

    @Override
    public void onStop() {
        LogUtil2.debug("lifecycle", "onStop()");
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is consumed and routed to the flow screen; repeats and other keys
        // return false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            startFlowActivity();
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.meter_wait_btn)
    void toMiddleWait() {
        // Travel is ended and waiting started before the switch, and finishing removes this screen
        // from the back stack.
        presenter.endTravelStartWait(true);
        Intent intent = new Intent(OldTaximeterActivity.this, OldMiddleWaitActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }

    @OnClick(R.id.meter_settle_btn)
    void toSettle() {
        // Freight orders settle only at the last waypoint; before that, the same button reports an
        // arrival.
        if (orderType.equals("freight")) {
            reachWayPoint();
        } else {
            buildSettleDialog(presenter).show();
        }
    }

    @OnLongClick(R.id.to_cheating)
    public boolean showCheating() {
        // Daijia, zhuanche and freight orders open the dialog only when not fixed-price, errand
        // orders only when errandValuationMethod is true, and zhuanxian orders never; returning
        // true consumes the long press.
        if (orderType.equals("daijia")) {
            if (!DJOrder.findByID(orderId).fixPrice)
                showPriceDialog();
        } else if (orderType.equals("zhuanche")) {
            if (!ZCOrder.findByID(orderId).fixPrice)
                showPriceDialog();
        } else if (orderType.equals("freight")) {
            if (!HYOrder.findByID(orderId).fixPrice)
                showPriceDialog();
        } else if (orderType.equals("errand")) {
            if (PTOrder.findByID(orderId).errandValuationMethod)
                showPriceDialog();
        } else if (orderType.equals("zhuanxian")) {
        }

        return true;
    }

    private void reachWayPoint() {
        // At the second-to-last index the next point is the destination, so the order settles.
        // With four waypoints, pointNo 2 settles, while pointNo 0 or 1 reports point 1 or 2.
        if (dynamicOrder.pointNo == wayPoints.size() - 2) {
            buildSettleDialog(presenter).show();
        } else {
            showLoading(false);
            // Reloaded so the target waypoint follows the stored pointNo rather than a stale copy.
            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
            WayPoint point = wayPoints.get(dynamicOrder.pointNo + 1);
            // LinkedHashMap keeps insertion order, so signParams sees waypointId before orderId.
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("waypointId", String.valueOf(point.id));
            param.put("orderId", String.valueOf(orderId));
            String signV = AppUtil.signParams(param);
            ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL)
                    .hyReach(point.id, orderId, "YOUR_APP_KEY", signV, "YOUR_APP_ID")
                    .enqueue(new Callback<NormalBody>() {
                        @Override
                        public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                            // The body is read only on HTTP 200; a body code of 0 advances the
                            // route, and any other code is shown as a message.
                            if (response.code() == 200) {
                                dismissLoading();
                                int code = response.body().code;
                                if (code == 0) {
                                    onWayPointReached();
                                } else {
                                    ToastUtils.show(ApiClient.errorMessage(OldTaximeterActivity.this, code));
                                }
                            } else
                                onFailure(null, null);
                        }

                        @Override
                        public void onFailure(Call<NormalBody> call, Throwable t) {
                            // Also reached from onResponse for non-200 statuses, with null
                            // arguments that this body never reads; it shows the message for a
                            // fixed error code.
                            dismissLoading();
                            ToastUtils.show(ApiClient.errorMessage(OldTaximeterActivity.this, -100));
                        }
                    });
        }
    }

    private void refreshSettleButton() {
        if (dynamicOrder.pointNo < wayPoints.size() - 2) {
            // The label numbers the next waypoint, so pointNo 0 shows the arrive text followed by
            // 1.
            settleBtn.setText(getResources().getString(R.string.arrive_way_point) + (dynamicOrder.pointNo + 1));
        } else {
            settleBtn.setText(getResources().getString(R.string.meter_settle_btn));
        }
    }

    private void showPriceDialog() {
        SettingInfo settingInfo = SettingInfo.findOne();
        // Nothing opens unless the justPrice setting is on.
        if (settingInfo.justPrice) {
            cheatingDialog = new CheatingDialog();
            Bundle args = new Bundle();
            args.putLong("orderId", orderId);
            args.putString("orderType", orderType);
            cheatingDialog.setContext(this);
            cheatingDialog.setArguments(args);
            cheatingDialog.setOrder(dynamicOrder);
            // On dismissal the screen first redraws from the stored order.
            cheatingDialog.setDismissListener(new CheatingDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    refreshTravelTimer();
                    // The reference is cleared so refreshTravelTimer stops updating a closed dialog.
                    // System UI is hidden again after the dialog.
                    cheatingDialog = null;
                    hideSystemUi(getWindow());
                }
            });
            cheatingDialog.show(getFragmentManager(), "cheating");
        }
    }
}
