/*
 * Shows a paged, pull-to-refresh list of voice orders for the driver's company and lets the driver
 * accept one. onCreate binds the views and wires the list, and onResume starts a load of page 1.
 * Swiping down reloads page 1, and stopping a scroll at the bottom asks for the next page.
 * loadOrders and the scroll listener share page, pageSize and totalCount: the listener advances
 * page before calling loadOrders, and a failed load moves it back. Picking an order in the adapter
 * calls acceptOrder, which on success opens the accepted-order screen and closes this one.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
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
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.VoiceOrderAdapter;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceOrdersActivity extends BaseActivity {

    @BindView(R.id.voice_recyclerView)
    public RecyclerView voiceRecyclerView;
    @BindView(R.id.clear_list)
    public TextView clearList;
    @BindView(R.id.voice_refreshLayout)
    public SwipeRefreshLayout voiceSwipe;
    @BindView(R.id.empty_con)
    public LinearLayout emptyCon;

    public VoiceOrderAdapter adapter;
    public List<VoiceOrder> orders;

    /**
     * One-based page index sent to the server; a failed load past page 1 steps it back by one, so
     * the next bottom scroll retries the same page.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Server-reported total, taken from totalElements on each successful load; the scroll listener
     * uses it to decide whether more pages exist.
     */
    public int totalCount = 0;


    /**
     * Asks the server to accept the order for the current driver, keeping a loading indicator up
     * until the reply arrives.
     */
    private void acceptOrder(VoiceOrder order) {
        showLoading(true);
        ApiService service = ApiClient.createService(ApiService.class);
        service.acceptVoiceOrder(DriverApp.getInstance().getDriverId(), order.id).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 HTTP status is routed into onFailure, so it shows the same generic
                // message as a network error (code -100) and dismisses loading there.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                dismissLoading();
                NormalBody body = response.body();
                // Body code 0 means accepted; any other code only shows the server's message and
                // leaves this screen open.
                if (body.code == 0) {
                    Intent orderIntent = new Intent(VoiceOrdersActivity.this, VoiceAcceptedActivity.class);
                    orderIntent.putExtra("voiceOrder", order);
                    startActivity(orderIntent);
                    // The order travels to VoiceAcceptedActivity under the "voiceOrder" extra, and
                    // this list is closed so the driver cannot accept a second order from it.
                    finish();
                } else {
                    ToastUtils.showToast(body.message);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.showToast(ApiClient.errorMessage(VoiceOrdersActivity.this, -100));
                dismissLoading();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager llManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        voiceRecyclerView.setLayoutManager(llManager);
        adapter = new VoiceOrderAdapter(this);
        // Picking an order in the adapter goes straight to acceptOrder with that order.
        adapter.setSelectListener(this::acceptOrder);
        voiceRecyclerView.setAdapter(adapter);
        // orders is the list handed to the adapter after each load; it must exist before onResume
        // runs loadOrders, which clears and fills it.
        orders = new ArrayList<>();

        initSwipeRefresh();
    }


    private void initSwipeRefresh() {
        voiceSwipe.setOnRefreshListener(() -> {
            // Pull-to-refresh restarts paging, so the reply replaces the list instead of appending
            // to it.
            page = 1;
            loadOrders();
        });
        // Sets the refresh spinner's end position 24dp below the top, converted to pixels for this
        // screen's density.
        voiceSwipe.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        voiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Another page exists while the rows already requested are fewer than the
                    // total: with 25 orders the check passes at page 1 (10) and page 2 (20), and
                    // at page 3 it fails because 30 is not below 25.
                    if (page * pageSize < totalCount) {
                        if (AppUtil.isScrolledToBottom(recyclerView)) {
                            page++;
                            loadOrders();
                        } }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Loads the current page for the driver's company and merges it into orders. Page 1 clears the
     * list both before the request and again on success, and higher pages append. Every reply
     * turns the spinner off. A non-200 status, a non-zero body code, a null parse result or a
     * network error each step page back by one when it is above 1.
     */
    public void loadOrders() {
        voiceSwipe.setRefreshing(true);
        if (page == 1) {
            orders.clear();
        }
        ApiService service = ApiClient.createService(ApiService.class);
        service.indexVoiceOrders(page, pageSize, DriverApp.getInstance().getDriverInfo().companyId).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                voiceSwipe.setRefreshing(false);
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                switch (body.code) {
                    case 0:
                        // body.data is parsed into a page of orders; a null result is reported as
                        // a data exception and handled like a failed page.
                        VoicePageResult result = new Gson().fromJson(body.data, VoicePageResult.class);
                        if(result==null){
                            ToastUtils.showToast(getResources().getString(R.string.data_exception));
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        totalCount = result.totalElements;

                        if (page == 1) {
                            orders.clear();
                        }
                        orders.addAll(result.content);
                        adapter.setOrders(orders);
                        // The empty-state view depends on the whole accumulated list, not just the
                        // page that arrived.
                        if (orders.size() == 0) {
                            emptyCon.setVisibility(View.VISIBLE);
                        } else {
                            emptyCon.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        ToastUtils.showToast(ApiClient.errorMessage(VoiceOrdersActivity.this, body.code));
                        if (page > 1) {
                            page--;
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                voiceSwipe.setRefreshing(false);
                ToastUtils.showToast(ApiClient.errorMessage(VoiceOrdersActivity.this, -100));
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_order_list);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first show after onCreate, and
        // reloads from the first page.
        page = 1;
        loadOrders();
    }

    @Override
    public void onStop() {
        super.onStop();
        // adapter is assigned in initRecyclerView during onCreate; the check covers a stop that
        // happens before it was set. stopPlaying runs each time the screen stops being visible.
        if(adapter != null){
            adapter.stopPlaying(true);
        }
    }


}
