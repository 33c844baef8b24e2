/*
 * Shows a pull-to-refresh list of work-car items and keeps it current by having several triggers
 * call the presenter's loadWorkcars. The triggers are a repeating timer, a broadcast, a refresh
 * button and the swipe gesture. The first three send message 1 to ActivityHandler, while the swipe
 * calls the presenter directly. The presenter answers through the WorkcarView callbacks, and
 * showWorkcarItems forwards the list as message 3 so the adapter and the empty-state view are
 * updated on the handler's thread. The receiver is registered in onStart and unregistered in
 * onStop, and onDestroy cancels the timer, pending messages and adapter links.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WorkcarItemInfo;

import app.adapter.WaitingDriverAdapter;
import app.driver.ui.ProgressHud;
import presenter.ActionPresenter;
import app.order.host.WorkcarView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import navigation.NavigationLauncher;

/**
 * 等待接单界面
 */

public class WaitingDriverActivity extends BaseActivity implements WorkcarView {

    @BindView(R.id.wait_pick_swipe)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.picker_recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_con)
    public LinearLayout emptyCon;

    public LinearLayoutManager layoutManager;
    public WaitingDriverAdapter adapter;
    public ProgressHud loadingDialog3;
    public ActionPresenter presenter;
    public ActivityHandler handler;
    public Timer refreshTimer;
    /**
     * The timer runs this on its own background thread, so it only posts message 1; the load is
     * then started from the handler's thread, which is the one that ran onCreate.
     */
    public TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    @Override
    public void onLoadFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        // Stops the swipe spinner one second after loading starts, whether or not results have
        // arrived by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void showWorkcarItems(List<WorkcarItemInfo> workcarItems) {
        // Handing the list over as message 3 moves the view updates onto the handler's thread,
        // whichever thread the presenter calls from.
        Message message = handler.obtainMessage();
        message.obj = workcarItems;
        message.what = 3;
        message.sendToTarget();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
        }
    }

    @Override
    public void showAmount(String msg) {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showEmpty() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void moveToLocation(double latitude, double longitude) {
        WayPoint point = new WayPoint();
        point.address = "";
        point.lat = latitude;
        point.lng = longitude;
        NavigationLauncher.launch(point, this);
    }

    /**
     * Static, with only a weak reference to the activity, so queued or delayed messages do not
     * keep a destroyed activity alive; a message whose activity has been collected is dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<WaitingDriverActivity> activityWeakReference;

        public ActivityHandler(WaitingDriverActivity waitingDriverActivity) {
            activityWeakReference = new WeakReference<>(waitingDriverActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            WaitingDriverActivity act = activityWeakReference.get();
            if (act != null) {
                // Code 1 starts a reload and code 3 shows a delivered list; any other code is
                // ignored.
                switch (msg.what) {
                    case 1:
                        act.presenter.loadWorkcars();
                        break;
                    case 3:
                        act.swipeRefreshLayout.setRefreshing(false);
                        List<WorkcarItemInfo> workcarItems = (List<WorkcarItemInfo>) msg.obj;
                        act.adapter.setWorkcars(workcarItems);
                        act.adapter.notifyDataSetChanged();
                        // The empty-state container is the only feedback for no results: a list of
                        // size 0 makes it VISIBLE, and a list of 4 items hides it with GONE.
                        if (workcarItems.size() == 0) {
                            act.emptyCon.setVisibility(View.VISIBLE);
                        } else {
                            act.emptyCon.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Action that other components can broadcast to request an immediate reload of the list.
     */
    public static final String ACTION_WORKCAR_NEW = "com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_NEW";

    public WorkcarReceiver receiver;

    public class WorkcarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Routed as message 1, the same path used by the timer and the refresh button.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_driver_activity);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        // Must come before setupRecyclerView, because the adapter is constructed with this
        // presenter.
        presenter = new ActionPresenter(this, this);
        setupRefreshListener();
        setupRecyclerView();
        refreshTimer = new Timer();
        // First tick after 1000 ms, then every 10000 ms, so reloads fire at about 1 s, 11 s, 21 s
        // and so on while the activity lives.
        refreshTimer.schedule(refreshTask, 1000, 10000);
        handler = new ActivityHandler(this);
        findViewById(R.id.waiting_driver_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and runnable, including queued reloads
            // and the delayed spinner stop.
            handler.removeCallbacksAndMessages(null);
        }
        if (refreshTimer != null) {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped
            // together with this activity instance.
            refreshTimer.cancel();
            refreshTask.cancel();
        }
        if (adapter != null) {
            // Clears the adapter's listener and detaches it from the list so neither keeps
            // references after destruction.
            adapter.setListener(null);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // 动态注册广播接收器
        receiver = new WorkcarReceiver();
        // A new receiver is created on each start and kept in the field, so onStop unregisters
        // exactly the instance registered here.
        IntentFilter intentFilter = new IntentFilter(ACTION_WORKCAR_NEW);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 动态注销广播接收器
        unregisterReceiver(receiver);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WaitingDriverAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
    }

    private void setupRefreshListener() {
        // The swipe gesture calls the presenter directly rather than going through the handler.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadWorkcars();
            }
        });
    }
}
