/*
 * Reads the order id and type from the launching intent. On submit it sends the typed reason to
 * the server through a service chosen by order type. Only a successful reply deletes the stored
 * order and its data, asks AppManager to finish the order activities, and closes this screen.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;

import app.config.AppManager;
import app.driver.order.OrderApiImpl;
import app.util.OrderDataCleaner;
import app.util.StringUtils2;
import app.util.ToastUtils;
import base.BaseService;

/**
 * 取消订单：填写原因后告知服务器，并清除本地订单
 */
public class CancelActivity extends BaseActivity {

    @BindView(R.id.cancel_reason)
    public EditText reasonEdit;

    public long orderId;
    public String orderType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel);
        ButterKnife.bind(this);
        // orderType picks the service in createService, and together with orderId it finds the
        // local order after a successful reply.
        orderId = getIntent().getLongExtra("orderId", 0);
        orderType = getIntent().getStringExtra("orderType");
    }

    @OnClick(R.id.cancel_submit)
    public void submit() {
        String reason = reasonEdit.getText().toString();
        // A blank reason stops here with a toast, and no request is made.
        if (StringUtils2.isBlank(reason)) {
            ToastUtils.show(getString(R.string.refuse_reason));
            return;
        }
        // The listener overrides only onNext, so a failed request leaves the stored order and the
        // screens as they are.
        progressHelper.add(createService().refuseOrder(orderId, DriverApp.getInstance().getDriverInfo().employToken, reason)
                .subscribe(new MySubscriber<>(this, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The local order may already be gone; then only the screens are closed.
                        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, orderType);
                        if (order != null) {
                            order.delete();
                            OrderDataCleaner.deleteOrderData(orderId, orderType);
                        }
                        AppManager.getInstance().finishOrderActivities();
                        finish();
                    }
                })));
    }

    private BaseService createService() {
        // Each known type has its own service implementation, and any other type falls back to
        // OrderApiImpl. For example, orderType "freight" gives driver.order.OrderServiceImpl.
        if (orderType.equals("zhuanche")) {
            return new app.order3.OrderServiceImpl(this);
        } else if (orderType.equals("errand")) {
            return new order.mvp.OrderServiceImpl(this);
        } else if (orderType.equals("freight")) {
            return new driver.order.OrderServiceImpl(this);
        } else if (orderType.equals("zhuanxian")) {
            return new app.order4.ZxOrderApiImpl(this);
        }
        return new OrderApiImpl(this);
    }
}
