/*
 * Lists the drivers on the same order as orderId, fetched with ApiService.sameOrderEmploys using
 * the signed-in driver's token. onCreate reads orderId from the Intent. initData then wires
 * pull-to-refresh and the adapter before it starts the first request with the spinner shown. Each
 * reply replaces the adapter's whole data set, with no paging, and switches between the list and
 * the noSameOrder message. The refresh listener and the reply handler reach the activity through
 * the static helpers refreshOrders, getOrderId and getAdapter, which only forward to the given
 * instance.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SameOrderBean;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.adapter.SameOrderAdapter;
import app.util.ApiClient;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 同订单司机列表
 */
public class SameOrderDriverActivity extends BaseActivity {

    @BindView(R.id.driver_recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.driver_refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_same_order)
    public TextView noSameOrder;

    public SameOrderAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Taken from the "orderId" long extra, or 0 when the extra is absent.
     */
    public Long orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_order_driver);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        Intent intent = getIntent();
        orderId = intent.getLongExtra("orderId", 0);
        initData();
    }

    public void initData() {
        initRefresh();
        initRecyclerView();
        // The spinner is shown by hand because setRefreshing does not call onRefresh; the load
        // itself is started by requestSameOrder on the next line.
        swipeRefreshLayout.setRefreshing(true);
        requestSameOrder(orderId);
    }

    private void initRefresh() {
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-requests the same orderId; every reply path of requestSameOrder turns the
                // spinner off again.
                swipeRefreshLayout.setRefreshing(true);
                refreshOrders(SameOrderDriverActivity.this, getOrderId(SameOrderDriverActivity.this));
            }
        });
        // Rests the refresh spinner 24dp below the top, converted to pixels for the screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    private void initRecyclerView() {
        List<String> mTitles = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            mTitles.add("");
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SameOrderAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickPhoneListener(new SameOrderAdapter.OnPhoneClickListener() {
            @Override
            public void onPhoneClick(View view, int postion) {
                // The tapped row index is appended to the call string in the toast; no call is
                // placed here.
                ToastUtils.show(getString(R.string.call) + postion, 0);
            }
        });
    }

    private void requestSameOrder(Long orderId) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.sameOrderEmploys(DriverApp.getInstance().getDriverInfo().employToken, orderId).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // Any status other than 200 takes the failure path.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                int result = body.code;
                if (result == 0) {
                    // data must be a JSON array; Gson's getAsJsonArray throws
                    // IllegalStateException for any other element.
                    JsonArray jsonArray = body.data.getAsJsonArray();
                    List<SameOrderBean> sameOrderList = new ArrayList<>();
                    Gson gson = new Gson();
                    for (JsonElement json : jsonArray) {
                        SameOrderBean sameOrderBean = gson.fromJson(json, SameOrderBean.class);
                        sameOrderList.add(sameOrderBean);
                    }
                    // setData gets a new list each time, so a refresh replaces the earlier drivers
                    // instead of adding to them.
                    getAdapter(SameOrderDriverActivity.this).setData(sameOrderList);
                    swipeRefreshLayout.setRefreshing(false);
                    // An empty array hides the list and shows the noSameOrder text; any entry does
                    // the opposite.
                    if (sameOrderList.size() == 0) {
                        noSameOrder.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noSameOrder.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.show(ApiClient.errorMessage(SameOrderDriverActivity.this, result));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.show(ApiClient.errorMessage(SameOrderDriverActivity.this, -100));
            }
        });
    }

    public static void refreshOrders(SameOrderDriverActivity activity, Long orderId) {
        activity.requestSameOrder(orderId);
    }

    public static Long getOrderId(SameOrderDriverActivity activity) {
        return activity.orderId;
    }

    public static SameOrderAdapter getAdapter(SameOrderDriverActivity activity) {
        return activity.adapter;
    }

}
