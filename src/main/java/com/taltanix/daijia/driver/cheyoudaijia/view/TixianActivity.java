/*
 * Shows a paged list of withdrawal records fetched over Retrofit, with pull-to-refresh, load-more
 * on scroll and an empty-state panel. onCreate binds the views and builds the list, listeners and
 * adapter. onResume and pull-to-refresh both reload page 0, and scrolling to the bottom requests
 * the next page of ten. Every response lands in loadPage's callback, which updates totalElements,
 * the shared items list and the adapter. The loading flag makes a new load-more wait for the
 * previous request, and page is rolled back when a load-more fails so that page is requested
 * again.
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
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TixianBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TixianResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.WithdrawAdapter;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TixianActivity extends BaseActivity {

    @BindView(R.id.tixian_recyclerView)
    public RecyclerView tixianRecyclerView;
    @BindView(R.id.tixian_refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_con)
    public LinearLayout empty_con;

    /**
     * Zero-based index of the last page requested, not an item offset.
     */
    public int page = 0;
    /**
     * Total record count from the last successful response; drives both the load-more check and
     * the empty panel.
     */
    public int totalElements;
    /**
     * Accumulates pages: cleared when page 0 arrives and appended to afterwards.
     */
    public List<TixianBean> items;
    /**
     * True from a request until its callback runs, which blocks overlapping load-more requests.
     */
    private boolean loading;

    public LinearLayoutManager layoutManager;
    public WithdrawAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        // Creates items here, and onResume only runs after onCreate, so the list exists before any
        // response is appended to it.
        initData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after ApplyTixian, from the first page.
        page = 0;
        loadPage(DriverApp.getInstance().getDriverInfo().employToken,page,10);
    }

    @OnClick(R.id.tixian)
    public void tixian(){
        startActivity(new Intent(this, ApplyTixian.class));
    }

    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        tixianRecyclerView.setLayoutManager(layoutManager);
        adapter = new WithdrawAdapter(this);
        tixianRecyclerView.setAdapter(adapter);
    }

    private void initListeners(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadPage(DriverApp.getInstance().getDriverInfo().employToken,page,10);
            }
        });
        // Converts 24 dp to pixels for the spinner's end position, for example 72 px at a density
        // of 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        tixianRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops at the bottom and more items remain
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    // With ten per page, more records remain while (page+1)*10 is below the total.
                    // At 25 records, page 0 gives 10<25, page 1 gives 20<25 and page 2 gives
                    // 30<25, which is false, so loading stops after three pages.
                    if(!loading && (page+1)*10 < totalElements){
                        if(AppUtil.isScrolledToBottom(recyclerView)){
                            // Shows the spinner during load-more. Both callbacks hide it again.
                            swipeRefreshLayout.setRefreshing(true);
                            page++;
                            loadPage(DriverApp.getInstance().getDriverInfo().employToken,page,10);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * offset is the page index and pageSize the page length, passed to queryEnchashment unchanged;
     * the failure callback compares offset with page, so callers pass the current page.
     */
    public void loadPage(String token,Integer offset,Integer pageSize){
        loading = true;
        Call<NormalBody> responseCall = ApiClient.createService(ApiService.class)
                .queryEnchashment(token,offset,pageSize);

        responseCall.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                // Only HTTP 200 is parsed; any other status is routed into onFailure below, so the
                // page rollback and the error toast stay in one place.
                if(response.code()==200){
                    NormalBody body = response.body();
                    if(body.code==0){
                        // The data element of the response body is parsed a second time, into
                        // TixianResult.
                        TixianResult tixianResult = new Gson().fromJson(body.data,TixianResult.class);
                        totalElements = tixianResult.totalElements;
                        if(totalElements == 0){
                            empty_con.setVisibility(View.VISIBLE);
                        }else{
                            empty_con.setVisibility(View.GONE);
                        }
                        // A first-page result replaces the list so a refresh doesn't duplicate
                        // records; later pages are appended.
                        if(offset==0){
                            items.clear();
                        }
                        items.addAll(tixianResult.content);
                        adapter.setData(items);
                    }else{
                        ToastUtils.show(ApiClient.errorMessage(TixianActivity.this, body.code));
                    }
                }else {
                    onFailure(null,null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                // Undoes the increment from a failed load-more. If page 2 fails, page returns to 1
                // and the next scroll to the bottom asks for page 2 again; a failed page-0 reload
                // has nothing to undo.
                if(offset > 0 && page == offset){
                    page--;
                }
                // errorMessage receives a fixed code here, not one taken from a server response.
                ToastUtils.show(ApiClient.errorMessage(TixianActivity.this, -100));
            }
        });
    }

    public void initData(){
        items = new ArrayList<>();
        initListeners();
        initRecyclerView();
    }
}
