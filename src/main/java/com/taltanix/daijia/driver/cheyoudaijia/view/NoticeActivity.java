/*
 * Shows a paged list of announcements fetched from the server, ten per page, with swipe-to-refresh
 * and load-more on scroll. A pull-down resets to page 0 and the response then replaces the list;
 * scrolling to the bottom while idle asks for the next page while more items remain on the server.
 * Each response appends its items to gongGaoList, which the adapter displays and the click handler
 * indexes by position. The page field is rolled back when a load fails, so the same page can be
 * asked for again. Tapping an item with a non-blank url opens it in WebBrowserActivity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.GongGao;
import com.taltanix.daijia.driver.cheyoudaijia.bean.GongGaoResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.NoticeAdapter;
import app.util.AppUtil;
import app.util.ApiClient;
import app.util.LogUtil2;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.notice_recyclerView)
    public RecyclerView notice_recyclerView;
    @BindView(R.id.notice_refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_con)
    public LinearLayout empty_con;
    public LinearLayoutManager layoutManager;
    public NoticeAdapter adapter;

    /**
     * Holds the loaded pages in server order, so an adapter position maps straight to an index
     * here.
     */
    public List<GongGao> gongGaoList;

    /**
     * 当前页
     */
    public int page = 0;

    /**
     * 消息数量
     */
    public int totalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notice_recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(this);
        notice_recyclerView.setAdapter(adapter);

        adapter.setOnMessageClickListener(new NoticeAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(View view, int position) {

                // The position comes from the adapter, which was given this same list, so it
                // indexes gongGaoList directly.
                GongGao gongGao = gongGaoList.get(position);
                if (StringUtils2.notBlank(gongGao.url)) {
                    Intent intent = new Intent(NoticeActivity.this, WebBrowserActivity.class);
                    intent.putExtra("url", gongGao.url);
                    intent.putExtra("title", gongGao.title);
                    startActivity(intent);
                }
            }
        });
    }

    private void initRefreshAndScroll() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the response handler clear the list before adding, so
                // a refresh replaces the items rather than appending duplicates.
                page = 0;
                loadGongGao(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
            }
        });
        // Sets the spinner's end offset to 24dp, converted to pixels for the current screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        notice_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, no load is in flight and items
                // remain; with totalCount 25, page 1 gives 20 < 25 and loads page 2, and page 2
                // gives 30 < 25, which stops paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !swipeRefreshLayout.isRefreshing()
                        && (page + 1) * 10 < totalCount
                        && AppUtil.isScrolledToBottom(recyclerView)) {

                    // Showing the spinner first also blocks another load-more until this response
                    // clears it.
                    swipeRefreshLayout.setRefreshing(true);
                    page++;
                    loadGongGao(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void loadGongGao(String token, final int page, int size) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.queryGongGao(token, page, size).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {

                if (response.code() == 200) {
                    swipeRefreshLayout.setRefreshing(false);
                    NormalBody normalBody = response.body();

                    // The page argument, not the field, decides this, so a first-page response
                    // always resets the list.
                    if (page == 0) {
                        gongGaoList.clear();
                    }

                    if (normalBody.code == 0) {
                        GongGaoResult gongGaoResult = new Gson().fromJson(normalBody.data, GongGaoResult.class);
                        gongGaoList.addAll(gongGaoResult.content);
                        adapter.setItems(gongGaoList);

                        LogUtil2.warn("NoticeActivity", normalBody.toString());
                        for (GongGao gongGao : gongGaoList) {
                            LogUtil2.warn("NoticeActivity", gongGao.toString());
                        }

                        // totalElements is the server-side total, not the size of this page.
                        totalCount = gongGaoResult.totalElements;

                        if (totalCount == 0) {
                            empty_con.setVisibility(View.VISIBLE);
                        } else {
                            empty_con.setVisibility(View.GONE);
                        }

                    } else {
                        ToastUtils.show(ApiClient.errorMessage(NoticeActivity.this, normalBody.code));
                        adapter.setItems(gongGaoList);
                        // Rolls back only if the field still equals the page this call asked for,
                        // so a later request that moved the field is not undone; a failed page 2
                        // leaves the field at 1, and the next scroll asks for page 2 again.
                        if (page > 0 && NoticeActivity.this.page == page) {
                            NoticeActivity.this.page = page - 1;
                        }
                    }
                } else {
                    // Any non-200 HTTP status takes the network-failure path, with its generic
                    // -100 error message and page rollback.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.show(ApiClient.errorMessage(NoticeActivity.this, -100));
                if (page > 0 && NoticeActivity.this.page == page) {
                    NoticeActivity.this.page = page - 1;
                }
            }
        });
    }

    public void initData() {

        initRefreshAndScroll();
        initRecyclerView();
        // The first request asks for page 0, ten items, using the driver's employ token.
        loadGongGao(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
        /**
         * 初始化刷新
         */
        swipeRefreshLayout.setRefreshing(true);
        gongGaoList = new ArrayList<>();
    }

}
