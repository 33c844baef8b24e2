/*
 * Shows the driver's payment records ten at a time, with pull-to-refresh and load-more on scroll,
 * plus the virtual value from the driver info in rebateNumber. onCreate binds the views with
 * ButterKnife and calls initData, which requests page 0. Pull-to-refresh resets pageIndex to 0 and
 * reloads. The scroll listener advances pageIndex and requests the next page when the list stops
 * at the bottom. The loadPayments callback replaces payments for page 0 and appends for later
 * pages, and it stores totalElements, which decides whether more pages are requested.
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
import com.taltanix.daijia.driver.cheyoudaijia.bean.DetailPayment;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PayDetailResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;

import app.adapter.PaymentDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailActivity extends BaseActivity {
    @BindView(R.id.detail_recyclerView)
    public RecyclerView detailRecyclerView;
    @BindView(R.id.detail_refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rebate_number)
    public TextView rebateNumber;
    @BindView(R.id.empty_con)
    public LinearLayout empty_con;
    public LinearLayoutManager layoutManager;
    public PaymentDetailAdapter adapter;

    /**
     * Zero-based index of the last requested page; moved forward before a load-more request and
     * moved back by onFailure when that page fails.
     */
    public int pageIndex = 0;
    /**
     * Total record count reported by the server; paging stops once (pageIndex + 1) * 10 reaches
     * it.
     */
    public int totalElements;
    /**
     * Records gathered across all loaded pages; the whole list is handed to the adapter after each
     * successful response.
     */
    public List<DetailPayment> payments;

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailRecyclerView.setLayoutManager(layoutManager);
        adapter = new PaymentDetailAdapter(this);
        detailRecyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadPayments(DriverApp.getInstance().getDriverInfo().employToken, pageIndex, 10);
            }
        });

        // 24dp converted to pixels, used as the end offset where the refresh spinner comes to
        // rest.
        int end = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, 0, end);
        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with totalElements 25 and pageIndex 1, 20 < 25, so page 2 is loaded; at
                // pageIndex 2, 30 < 25 fails and nothing is sent. Checking isRefreshing and then
                // setting it to true before the request keeps further scroll events from starting
                // a second load while one is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !swipeRefreshLayout.isRefreshing()
                        && (pageIndex + 1) * 10 < totalElements && AppUtil.isScrolledToBottom(recyclerView)) {
                    swipeRefreshLayout.setRefreshing(true);
                    pageIndex++;
                    loadPayments(DriverApp.getInstance().getDriverInfo().employToken, pageIndex, 10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void loadPayments(String employeeToken, final Integer page, final Integer rows) {
        ApiClient.createService(ApiService.class).queryPayments(employeeToken, page, rows).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Any status other than 200 is treated as a network failure; onFailure ignores its
                // arguments, so nulls are passed.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                int code = body.code;
                if (code == 0) {
                    Gson gson = new Gson();
                    PayDetailResult result = gson.fromJson(body.data, PayDetailResult.class);
                    totalElements = result.totalElements;
                    if (totalElements == 0) {
                        empty_con.setVisibility(View.VISIBLE);
                    } else {
                        empty_con.setVisibility(View.GONE);
                    }
                    int pageNo = page;
                    int pageSize = rows;
                    int totalPage = result.totalElements;
                    // Page 0 replaces the list, so a refresh does not duplicate rows; later pages
                    // are appended in the order their responses arrive.
                    if (page == 0) {
                        payments.clear();
                    }
                    payments.addAll(result.content);
                    adapter.setData(payments);
                } else {
                    // A non-zero body code is shown as the message errorMessage maps it to.
                    ToastUtils.show(ApiClient.errorMessage(DetailActivity.this, code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // A failed later page is requested again on the next scroll to the bottom.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                ToastUtils.show(ApiClient.errorMessage(DetailActivity.this, -100));
            }
        });
    }

    public void initData() {
        rebateNumber.setText("" + DriverApp.getInstance().getDriverInfo().virtual);
        // payments has to exist before the first loadPayments, whose callback clears it and adds
        // to it.
        payments = new ArrayList<>();
        initRefresh();
        initRecycler();
        loadPayments(DriverApp.getInstance().getDriverInfo().employToken, pageIndex, 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding follows setContentView, so the annotated fields are set before initData uses
        // them.
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initData();
    }
}
