/*
 * Shows an order's number, appointment time and pickup place, and lists the drivers the order can
 * be handed to, fetched from the server with the current driver's employ token. onCreate stops
 * early when the inherited orderExists flag is false. Otherwise it binds views, creates turnOrders
 * and loads the DJOrder before initView, which starts the fetch and then builds the RecyclerView.
 * Each successful fetch refills turnOrders and passes it to the adapter, and pull-to-refresh runs
 * the same fetch again. Tapping a driver row calls transferOrder, which on success closes the
 * order screens and deletes the local DynamicOrder and its stored data.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TurnOrderBean;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.adapter.TurnOrderAdapter;
import app.config.AppManager;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.OrderDataCleaner;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//转单
public class TurnOrderActivity extends OrderBaseActivity {

    /**
     * Loaded by the inherited orderId in onCreate; initView reads its orderNumber, time and
     * fromPlace, so it must be set before initView runs.
     */
    public DJOrder order;

    public LinearLayoutManager layoutManager;
    public TurnOrderAdapter driverAdapter;

    /**
     * Created in onCreate before the first fetch; every successful fetch clears and refills this
     * same list, and setData receives the list itself.
     */
    public List<TurnOrderBean> turnOrders;


    @BindView(R.id.order_no)
    public TextView orderNo;
    @BindView(R.id.appoint_time)
    public TextView appointTime;
    @BindView(R.id.appoint_addr)
    public TextView appointAddr;
    @BindView(R.id.driver_swipeRefresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.driver_recyclerView)
    public RecyclerView driverRecyclerView;
    @BindView(R.id.empty_con)
    public LinearLayout empty_con;

    public int refreshCount = 0;

    /**
     * Wires the vertical list to a new adapter; the listener passes the tapped row's driverId,
     * together with the inherited orderId, to transferOrder.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        driverRecyclerView.setLayoutManager(layoutManager);
        driverAdapter = new TurnOrderAdapter(this);
        driverRecyclerView.setAdapter(driverAdapter);
        driverAdapter.setListener(new TurnOrderAdapter.TurnOrderListener() {
            @Override
            public void onTurnOrder(TurnOrderBean turnOrderBean) {
                transferOrder(turnOrderBean.driverId, orderId);
            }
        });
    }

    /**
     * Turns the spinner on and asks the server for transfer candidates for orderId. Each callback
     * path turns the spinner off. Server code 0 replaces the list contents and toggles the empty
     * view: zero elements shows empty_con, one or more hides it. Any other server code shows the
     * message for that code and leaves the list as it was.
     */
    private void loadTurnOrders() {
        swipeRefreshLayout.setRefreshing(true);
        ApiService service = ApiClient.createService(ApiService.class);
        String employToken = DriverApp.getInstance().getDriverInfo().employToken;
        Call<NormalBody> call = service.queryZhuandanEmploys(employToken, orderId);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                swipeRefreshLayout.setRefreshing(false);
                // A non-200 status is routed to onFailure, which stops the spinner and shows the
                // network error, so the list keeps its previous contents.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                int code = body.code;
                // Code 0 means success here, and data is read as a JSON array with one
                // TurnOrderBean per element.
                if (code == 0) {
                    Gson gson = new Gson();
                    JsonArray data = body.data.getAsJsonArray();
                    if (data.size() == 0) {
                        empty_con.setVisibility(View.VISIBLE);
                    } else {
                        empty_con.setVisibility(View.GONE);
                    }
                    // Clearing before refilling stops a pull-to-refresh from appending a second
                    // copy of rows already shown.
                    getTurnOrders(TurnOrderActivity.this).clear();
                    for (JsonElement datum : data) {
                        TurnOrderBean turnOrderBean = gson.fromJson(datum, TurnOrderBean.class);
                        getTurnOrders(TurnOrderActivity.this).add(turnOrderBean);
                    }
                    getDriverAdapter(TurnOrderActivity.this).setData(getTurnOrders(TurnOrderActivity.this));
                } else {
                    ToastUtils.show(ApiClient.errorMessage(TurnOrderActivity.this, code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // -100 is the code used for a transport failure, and also for the non-200 path
                // that calls this method, so both cases show the same message.
                ToastUtils.show(ApiClient.errorMessage(TurnOrderActivity.this, -100));
            }
        });
    }

    /**
     * loadTurnOrders runs before initRecyclerView, but Retrofit delivers its result later through
     * the enqueued callback on the main thread, so driverAdapter already exists when setData is
     * called.
     */
    private void initView() {
        //加载数据
        loadTurnOrders();
        orderNo.setText(getString(R.string.order_id) + order.orderNumber);
        appointTime.setText(getString(R.string.yu_yue_time) + AppUtil.DateFormatter.formatDate(order.getTime(), "yyyy-MM-dd HH:mm"));
        appointAddr.setText(getString(R.string.yu_yue_position) + order.fromPlace);
        //初始化列表
        initRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(TurnOrderActivity.this);
            }
        });

        // Sets the spinner's resting position 24dp from the top. For example, at a display density
        // of 3.0, applyDimension returns 72 pixels.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the inherited orderExists flag is false, all order screens and this one are closed.
        // The method returns before setContentView, so no view is touched.
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        }
        setContentView(R.layout.activity_turn_order);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        // Must exist before initView starts the fetch, because the fetch callback clears and fills
        // this list.
        turnOrders = new ArrayList<>();
        order = DJOrder.findByID(orderId);
        initView();

    }

    /**
     * Asks the server to move orderId to driverId, with the loading dialog shown until a callback
     * arrives. On code 0 it closes the order screens, removes the local record matched by orderId
     * and the inherited orderType, and finishes. Other server codes show their message and keep
     * this screen open, so the driver can pick again.
     */
    public void transferOrder(Long driverId, final Long orderId) {
        showLoading(false);
        ApiService service = ApiClient.createService(ApiService.class);
        Call<NormalBody> call = service.djZhuandan(driverId, orderId);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                dismissLoading();
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                int code = body.code;
                if (code == 0) {
                    ToastUtils.show(getString(R.string.turn_succeed));
                    AppManager.getInstance().finishOrderActivities();
                    //删除订单数据
                    DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
                    if (dynamicOrder != null) {
                        dynamicOrder.delete();
                        OrderDataCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
                    }
                    finish();
                } else {
                    ToastUtils.show(ApiClient.errorMessage(TurnOrderActivity.this, code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissLoading();
                ToastUtils.show(ApiClient.errorMessage(TurnOrderActivity.this, -100));
            }
        });
    }

    /**
     * Static entry point used by the refresh listener; it runs the same fetch as the first load.
     */
    public static void refresh(TurnOrderActivity act) {
        act.loadTurnOrders();
    }

    /**
     * Returns the live list, not a copy, as a raw List, so callers add TurnOrderBean items to the
     * activity's own list.
     */
    public static List getTurnOrders(TurnOrderActivity act) {
        return act.turnOrders;
    }

    public static TurnOrderAdapter getDriverAdapter(TurnOrderActivity act) {
        return act.driverAdapter;
    }

}
