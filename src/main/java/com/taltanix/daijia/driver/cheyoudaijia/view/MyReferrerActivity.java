/*
 * Shows the logged-in driver's referrers as a paged list, with pull-to-refresh and load-more when
 * the list is scrolled to the bottom. onCreate binds the views, then initData creates the backing
 * list, wires the listeners and sets up the RecyclerView, which also loads the first page.
 * loadReferrers requests page pageIndex of size pageSize. A successful reply updates the
 * total-count label and the empty view, and either replaces referrerList (first page) or appends
 * to it. The requestSeq counter drops stale replies, the loading flag blocks scroll-triggered
 * loads while a request is outstanding, and a failed reply steps pageIndex back.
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
import com.taltanix.daijia.driver.cheyoudaijia.bean.RefferBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.RefferResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ReferrerAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的推荐人
 */
public class MyReferrerActivity extends BaseActivity {

    @BindView(R.id.referrer_recyclerView)
    public RecyclerView referrerRecyclerView;

    @BindView(R.id.referrer_refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_con)
    public LinearLayout empty_con;


    @BindView(R.id.referrer_number)
    public TextView tvNumber;
    //推荐人集合
    public List<RefferBean> referrerList;
    /**
     * Zero-based page sent to the server: pull-to-refresh resets it to 0, scrolling to the bottom
     * increments it, and a failed reply rolls it back.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Set by loadReferrers and cleared only by the reply to the latest request; only the scroll
     * path checks it, so pull-to-refresh can still start a new request.
     */
    private boolean loading;
    /**
     * Incremented for every request, and each callback compares it with the value it captured.
     * Example: a scroll load goes out as seq 3, then a pull-to-refresh goes out as seq 4; when the
     * reply to 3 arrives it is ignored.
     */
    private int requestSeq;
    //该司机总推荐人数
    public int totalCount;
    public ReferrerAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        referrerRecyclerView.setLayoutManager(layoutManager);
        adapter = new ReferrerAdapter(this);
        referrerRecyclerView.setAdapter(adapter);
        loadReferrers();
    }

    private void initListeners() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadReferrers();
            }
        });
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        referrerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //(当前页码+1)*(每页个数)< 总个数 && 已滑到底部
                if (!loading && (newState == 0) && (pageIndex + 1) * 10 < totalCount) {
                    if (!AppUtil.isScrolledToBottom(recyclerView))
                        return;
                    // Shows the spinner by hand, because this load was not started by the swipe
                    // gesture.
                    swipeRefreshLayout.setRefreshing(true);
                    pageIndex++;
                    loadReferrers();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 获取推荐人列表
     */
    public void loadReferrers() {
        // Captures the page this request asks for, so that the rollback on failure uses that page
        // even if pageIndex has changed since.
        final int page = pageIndex;
        final int seq = ++requestSeq;
        loading = true;
        ApiClient.createService(ApiService.class).queryIntroducer(DriverApp.getInstance().getDriverInfo().employToken, pageIndex, pageSize).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // For the latest request, the spinner is stopped first on every outcome, business errors included.
                swipeRefreshLayout.setRefreshing(false);
                // A non-200 status goes through onFailure with null arguments. The captured seq
                // still matches, so the generic error path runs.
                if(response.code() != 200){
                    onFailure(null,null);
                    return;
                }

                NormalBody body = response.body();
                if(body.code == 0){

                    Gson gson = new Gson();
                    RefferResult data = gson.fromJson(body.data, RefferResult.class);

                    tvNumber.setText(data.totalElements + "");

                    totalCount = data.totalElements;

                    if (totalCount == 0) {
                        empty_con.setVisibility(View.VISIBLE);
                    } else {
                        empty_con.setVisibility(View.GONE);
                    }

                    // On the first page the list is cleared before the new content is added, so a
                    // refresh replaces the list instead of duplicating it.
                    if (pageIndex == 0) {
                        referrerList.clear();
                    }
                    referrerList.addAll(data.content);
                    // The adapter receives the same list instance that later pages append to.
                    adapter.setData(referrerList);
                    return;
                }
                // Steps back so the next scroll to the bottom asks for the same page again.
                // Example: if page 2 fails, pageIndex becomes 1, and the next load requests 2. A
                // failure on page 0 leaves it at 0.
                if (page > 0) {
                    pageIndex = page - 1;
                }
                ToastUtils.show(ApiClient.errorMessage(MyReferrerActivity.this, body.code));
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                if (page > 0) {
                    pageIndex = page - 1;
                }
                // Uses the fixed code -100 instead of a server code, since no response body is
                // available on this path.
                ToastUtils.show(ApiClient.errorMessage(MyReferrerActivity.this, -100));
            }
        });
    }


    /**
     * referrerList must exist before initRecyclerView runs, because that method immediately starts
     * the first load.
     */
    public void initData() {
        referrerList = new ArrayList<>();
        initListeners();
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referrer);
        // Binding has to come after setContentView and before initData, because initData uses the
        // bound views.
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initData();
    }
}
