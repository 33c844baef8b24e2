/*
 * Keeps two parallel lists, orders and intentTypes, where index i of each describes one page.
 * addOrder and removeOrder change both lists together and then hand orders to the pager adapter. A
 * main-thread runnable ticks once a second: it lowers each order's remaining seconds, removes
 * those at zero, and reschedules itself only while orders remain. showCurrent refreshes the
 * counter, action label and seconds for the page in view, and the last removal finishes the
 * activity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.widget.MapViewPager;
import com.taltanix.daijia.driver.cheyoudaijia.widget.RotateImageView;

import app.adapter.OrderPagerAdapter;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Orders offered by push (intentType "grab") or dispatched to the driver ("accept"), one page
 * each, each with its own countdown from revokeTime. Tapping the ring takes the current order from
 * the server; the close button passes it. A page leaves when taken, refused or run out.
 */
public class GrabActivity extends BaseActivity {

    public MapViewPager vp;
    public TextView indexTv;
    public TextView action_type;
    public RotateImageView dingDanRing;
    public MapView dingDanMap;
    public TextView remainderTv;

    public Unbinder unbinder;
    public OrderPagerAdapter adapter;
    public List<BaseOrder> orders = new ArrayList<>();
    public List<String> intentTypes = new ArrayList<>();
    public Handler countdownHandler = new Handler(Looper.getMainLooper());
    /**
     * Walks the list from the end, so removeOrder(i) shifts no order not yet visited. For example,
     * remaining times [1, 5] become [0, 4]; index 0 is removed, leaving [4].
     */
    public Runnable countdown = new Runnable() {
        @Override
        public void run() {
            for (int i = orders.size() - 1; i >= 0; i--) {
                BaseOrder order = orders.get(i);
                order.setRemainderTime(order.getRemainderTime() - 1);
                if (order.getRemainderTime() <= 0) {
                    removeOrder(i);
                }
            }
            // When the last order runs out, removeOrder has already finished the activity, and the
            // runnable is not posted again.
            if (!orders.isEmpty()) {
                showCurrent();
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab);
        unbinder = ButterKnife.bind(this);
        adapter = new OrderPagerAdapter(this, dingDanMap);
        vp.setAdapter(adapter);
        // Swiping changes which order the labels describe, so they are redrawn on each page
        // change.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCurrent();
            }
        });
        dingDanRing.setPeroid(1);
        dingDanRing.resume();
        addOrder(getIntent());
        // The first tick comes one second after start. onDestroy removes the runnable, so no tick
        // runs on a destroyed activity.
        countdownHandler.postDelayed(countdown, 1000);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addOrder(intent);
    }

    @Override
    public void onDestroy() {
        countdownHandler.removeCallbacks(countdown);
        dingDanRing.stop();
        unbinder.unbind();
        super.onDestroy();
    }

    public void addOrder(Intent intent) {
        BaseOrder order = (BaseOrder) intent.getSerializableExtra("order");
        if (order == null) {
            return;
        }
        // revokeTime defaults to 15 seconds when the sender sets none.
        order.setRemainderTime(intent.getIntExtra("revokeTime", 15));
        orders.add(order);
        // The intent type is stored at the same index as its order and picks the accept or rob
        // label.
        intentTypes.add(intent.getStringExtra("intentType"));
        adapter.setOrders(orders);
        showCurrent();
    }

    public void removeOrder(int index) {
        orders.remove(index);
        intentTypes.remove(index);
        adapter.setOrders(orders);
        if (orders.isEmpty()) {
            finish();
        } else {
            showCurrent();
        }
    }

    public void showCurrent() {
        if (orders.isEmpty()) {
            return;
        }
        // The pager may still point past the end just after a removal, so the index is clamped.
        // For example, item 2 with two orders shows index 1 as "2/2".
        int index = Math.min(vp.getCurrentItem(), orders.size() - 1);
        indexTv.setText((index + 1) + "/" + orders.size());
        action_type.setText("accept".equals(intentTypes.get(index)) ? R.string.grab_accept : R.string.grab_rob);
        remainderTv.setText(getString(R.string.grab_remainder, orders.get(index).getRemainderTime()));
    }

    /**
     * Takes the current order: the server gives it to the first driver only and answers the others
     * with an error, which removes the page here as well.
     */
    public void robOrder() {
        if (orders.isEmpty()) {
            return;
        }
        // The order is captured now, so the callbacks remove that order by identity even if pages
        // moved meanwhile.
        final BaseOrder order = orders.get(vp.getCurrentItem());
        // The request runs on an io thread, and results come back on the main thread, where the
        // lists and views are changed.
        takeOrder(order)
                .map(new HttpResultFunc<Object>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Object>(this, true, false, new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onError(int errorCode) {
                        dropOrder(order);
                    }

                    @Override
                    public void onNext(Object o) {
                        dropOrder(order);
                        // The work screen is told to reload its orders, and a tips screen
                        // announces the taken order with its start place.
                        sendBroadcast(new Intent(WorkActivity.ORDER_REFRESH));
                        Intent tips = new Intent(GrabActivity.this, NewWorkTips.class);
                        tips.putExtra("title", getString(R.string.grab_success));
                        tips.putExtra("content", order.fromPlace);
                        tips.putExtra("isNew", true);
                        tips.putExtra("play", "one");
                        startActivity(tips);
                    }
                }));
    }

    public Observable<EmResult<Object>> takeOrder(BaseOrder order) {
        ApiClient api = ApiClient.getInstance();
        String token = DriverApp.getInstance().getDriverInfo().employToken;
        // Each order type goes to its own accept endpoint. Any other type falls back to
        // driverApi.acceptTask, stamped with the current time.
        if ("zhuanche".equals(order.orderType)) {
            return api.routeApi.acceptZhuancheOrder(order.orderId, token, "YOUR_APP_KEY");
        } else if ("errand".equals(order.orderType)) {
            return api.trackingApi.acceptErrandOrder(order.orderId, token, "YOUR_APP_KEY");
        } else if ("freight".equals(order.orderType)) {
            return api.trackingApi.acceptFreightOrder(order.orderId, token, "YOUR_APP_KEY");
        } else if ("zhuanxian".equals(order.orderType)) {
            return api.commonApi.acceptOrder(order.orderId, "YOUR_APP_KEY");
        }
        return api.driverApi.acceptTask(order.orderId, token, System.currentTimeMillis());
    }

    public void dropOrder(BaseOrder order) {
        // indexOf gives -1 when the countdown or an earlier reply already removed this order, so a
        // late reply does nothing.
        int index = orders.indexOf(order);
        if (index >= 0) {
            removeOrder(index);
        }
    }

    public void showMap() {
        if (orders.isEmpty()) {
            return;
        }
        BaseOrder order = orders.get(vp.getCurrentItem());
        // Flips the current order's hide flag and redraws all pages so the adapter picks up the
        // new flag.
        order.setHide(!order.isHide());
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the current order.
     */
    public void back() {
        if (orders.isEmpty()) {
            finish();
            return;
        }
        removeOrder(vp.getCurrentItem());
    }
}
