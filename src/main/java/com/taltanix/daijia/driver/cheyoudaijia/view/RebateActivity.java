/*
 * Shows the driver's rebate total and a paged list of rebate records fetched with
 * ApiService.queryRebate. onCreate binds the views and then calls initData, which creates
 * rebateList, wires the listeners and sets up the adapter; that setup sends the first request, for
 * page 0. The fields page, pageSize and totalCount are shared. The refresh and scroll listeners
 * move page, and loadRebates sends it, replaces or appends the returned records, updates
 * totalCount, and steps page back by one when a later page fails.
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
import com.taltanix.daijia.driver.cheyoudaijia.bean.RebateResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ReturnMoney;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.RebateAdapter;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RebateActivity extends BaseActivity {
    @BindView(R.id.rebate_recyclerView)
    public RecyclerView rebateRecyclerView;
    @BindView(R.id.rebate_refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rebate_number)
    public TextView rebate_number;
    @BindView(R.id.empty_con)
    public LinearLayout empty_con;

    public RebateAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Holds the records of every page loaded so far; it is emptied on refresh and again when a
     * reply for page 0 arrives.
     */
    public List<ReturnMoney> rebateList;

    public int page = 0;
    public int pageSize = 10;
    /**
     * Total record count from the last successful reply; the scroll listener compares against it
     * to decide whether another page exists.
     */
    public int totalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initData();
    }

    public void initData() {
        rebateList = new ArrayList<>();
        initListeners();
        initRecyclerView();
    }

    private void initListeners() {
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at the first page and empties the list at once, so the
                // list stays blank until the new reply arrives.
                page = 0;
                if (page == 0) {
                    rebateList.clear();
                    adapter.notifyDataSetChanged();
                }
                loadRebates();
            }
        });
        // Rests the refresh spinner 24dp below the top, converted to pixels for the current screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        // 上拉加载更多
        rebateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_IDLE 是 当屏幕停止滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (page + 1) * pageSize < totalCount && AppUtil.isScrolledToBottom(recyclerView)) {
                    swipeRefreshLayout.setRefreshing(true);
                    page++;
                    loadRebates();
                }
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rebateRecyclerView.setLayoutManager(layoutManager);
        adapter = new RebateAdapter(this);
        rebateRecyclerView.setAdapter(adapter);
        loadRebates();
    }

    public void loadRebates() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Sends page and pageSize with the signed-in driver's token; Retrofit runs this callback
        // on the main thread, so it can update views directly.
        apiService.queryRebate(DriverApp.getInstance().getDriverInfo().employToken, page, pageSize).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Any status other than 200 takes the failure path, which also rolls page back.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                int result = body.code;
                if (result == 0) {
                    RebateResult rebateResult = new Gson().fromJson(body.data, RebateResult.class);
                    rebate_number.setText(rebateResult.totalMoney + "");
                    // totalElements drives both the empty view below and the paging test in the
                    // scroll listener.
                    totalCount = rebateResult.page.totalElements;
                    if (totalCount == 0) {
                        empty_con.setVisibility(View.VISIBLE);
                    } else {
                        empty_con.setVisibility(View.GONE);
                    }
                    // A reply for page 0 replaces the list instead of appending to it, so a first
                    // load or refresh does not duplicate records.
                    if (page == 0) {
                        rebateList.clear();
                    }
                    if (rebateResult.page.content != null) {
                        rebateList.addAll(rebateResult.page.content);
                    }
                    adapter.setData(rebateList);
                } else {
                    // A rejected later page steps page back, so the next scroll to the bottom asks
                    // for the same page again; page 0 stays at 0.
                    if (page > 0) {
                        page--;
                    }
                    ToastUtils.showToast(ApiClient.errorMessage(RebateActivity.this, result));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                if (page > 0) {
                    page--;
                }
                ToastUtils.showToast(ApiClient.errorMessage(RebateActivity.this, -100));
            }
        });
    }
}
