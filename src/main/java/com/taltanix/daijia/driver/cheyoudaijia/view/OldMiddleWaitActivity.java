/*
 * Full-screen wait screen for an order in progress. It shows waited minutes and seconds as
 * separate digits and offers one button that either starts or resumes the trip, or opens the
 * settle dialog. onCreate picks a presenter by orderType and attaches a matching service to it.
 * The activity then acts as the presenter's OrderTimerView, while onPause and onResume stop and
 * restart its timers. openTaximeter2 hands the order to the taximeter screen and closes this one.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;

import app.config.AppManager;
import app.driver.order.DaijiaOrderPresenter;
import app.driver.order.OrderApiImpl;
import base.BasePresenter;
import base.OrderTimerView;
import app.util.ToastUtils;
import app.order3.OrderServiceImpl;
import app.order3.OrderTimerPresenter;
import app.order4.WaitingOrderPresenter;
import app.order4.ZxOrderApiImpl;

import java.util.List;

public class OldMiddleWaitActivity extends OrderBaseActivity implements OrderTimerView {


    public BasePresenter presenter;
    @BindView(R.id.w4c_timer_0)
    public TextView min_hundred;
    @BindView(R.id.w4c_timer_1)
    public TextView min_ten;
    @BindView(R.id.w4c_timer_2)
    public TextView min_unit;
    @BindView(R.id.w4c_timer_3)
    public TextView sec_ten;
    @BindView(R.id.w4c_timer_4)
    public TextView sec_unit;

    @BindView(R.id.middle_wait_btn)
    public Button middle_wait_btn;

    public List<WayPoint> wayPoints;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi(getWindow());
        // Leaves before the content or presenter is set up. finish() inside onCreate skips
        // onResume and onPause, so the presenter is not reached there.
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        }
        setContentView(R.layout.activity_middle_wait);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // Errand orders go landscape even when forceLandscape is off.
        if (forceLandscape)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (orderType.equals("errand"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//小件设置为横屏

        // Each order type pairs its own presenter class with its own service implementation; the
        // cast is needed because the field is typed as BasePresenter.
        if (orderType.equals("daijia")) {
            presenter = new DaijiaOrderPresenter(this, orderId);
            DaijiaOrderPresenter daijiaOrderPresenter = (DaijiaOrderPresenter) presenter;
            daijiaOrderPresenter.bind(new OrderApiImpl(this), this);

        } else if (orderType.equals("zhuanche")) {
            presenter = new OrderTimerPresenter(this, orderId);
            OrderTimerPresenter orderTimerPresenter = (OrderTimerPresenter) presenter;
            orderTimerPresenter.attach(new OrderServiceImpl(this), this);

        } else if (orderType.equals("errand")) {
            presenter = new order.mvp.OrderPresenter(this, orderId);
            order.mvp.OrderPresenter orderPresenter = (order.mvp.OrderPresenter) presenter;
            orderPresenter.attach(new order.mvp.OrderServiceImpl(this), this);

        } else if (orderType.equals("zhuanxian")) {
            presenter = new WaitingOrderPresenter(this, orderId);
            WaitingOrderPresenter orderPresenter = (WaitingOrderPresenter) presenter;
            orderPresenter.attach(new ZxOrderApiImpl(this), this);
        } else if (orderType.equals("freight")) {
            presenter = new driver.order.OrderPresenter(this, orderId);
            driver.order.OrderPresenter orderPresenter = (driver.order.OrderPresenter) presenter;
            orderPresenter.attach(new driver.order.OrderServiceImpl(this), this);
        }

        // Only freight orders have waypoints, so only they can switch the button to settlement.
        if (orderType.equals("freight")) {

            wayPoints = WayPoint.findByOrderId(orderId);
            updateSettleButton();
        }
    }

    // 更改等待处理按钮文本
    private void updateSettleButton() {

        // Switches to settlement when the current point is the last waypoint; with three waypoints
        // that is pointNo 2.
        if (dynamicOrder.pointNo == (wayPoints.size() - 1)) {
            middle_wait_btn.setText(getResources().getString(R.string.jiesuan));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes only the first press event and goes to the flow screen instead of closing;
        // other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startFlowActivity();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stopTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeWaitTimer();
    }

    @OnClick(R.id.middle_wait_btn)
    public void out() {

        // The branch is chosen by comparing the button's shown text with the same string resource
        // that updateSettleButton sets.
        if (middle_wait_btn.getText().toString().equals(getString(R.string.jiesuan))) {

            buildSettleDialog(presenter).show();
        } else {
            //查询当前订单sub_status
            dynamicOrder = DynamicOrder.findByIDAndType(Long.valueOf(orderId), orderType);
            // subStatus 2 (waiting at the passenger) starts the trip; a midway wait goes back to
            // travelling.
            if (dynamicOrder.subStatus == 2) {
                presenter.startTrip();
            } else {
                presenter.endWaitStartTravel(true);
            }
        }
    }

    @Override
    public void refreshTravelTimer() {
    }

    //等待计费，时间显示
    @Override
    public void refreshTimer() {
        // Reloads the order on every tick to pick up the latest waited time stored for it.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);

        // Minutes are split into three digits, so 237 shows 2, 3, 7; seconds use
        // adjustRemainingWait split into two, so 45 shows 4, 5.
        int mins = dynamicOrder.waitedTime;
        min_hundred.setText(String.valueOf(mins / 100));
        min_ten.setText(String.valueOf((mins % 100) / 10));
        min_unit.setText(String.valueOf(mins % 10));
        sec_ten.setText(String.valueOf(dynamicOrder.adjustRemainingWait / 10));
        sec_unit.setText(String.valueOf(dynamicOrder.adjustRemainingWait % 10));
    }

    @Override
    public void updateSeconds(int sec) {
        sec_ten.setText(String.valueOf(sec / 10));
        sec_unit.setText(String.valueOf(sec % 10));
    }

    @Override
    public void showWaitView() {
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
    public void refreshDistance() {
    }

    @Override
    public void updateOrderView() {
    }

    @Override
    public void refreshEndAddress() {
    }

    @Override
    public void openTaximeter2() {
        // The order is passed by id and type, so the next screen reloads it itself; finish() keeps
        // this wait screen off the back stack.
        Intent intent = new Intent(this, OldTaximeterActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        finish();
    }
}
