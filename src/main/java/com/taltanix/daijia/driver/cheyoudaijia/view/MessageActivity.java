/*
 * Shows the driver's notices as a paged list. loadNotices fetches ten items per page using the
 * driver's employ token. The shared page, totalCount and notices fields link the pull-to-refresh,
 * scroll-to-bottom and read-all paths. Page 0 replaces the list and later pages append to it,
 * while totalCount from each response decides both the empty view and whether another page exists.
 * Tapping a notice marks it read on the server when needed and opens its url in
 * WebBrowserActivity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.Notice;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.NoticeAdapter2;
import app.driver.ui.ReadAllPopup;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The setup methods and initPage use the bound views, so they only work after ButterKnife has
 * bound this activity in onCreate.
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.message_recyclerView)
    public RecyclerView messageRecyclerView;
    @BindView(R.id.empty_con)
    public LinearLayout empty_con;
    @BindView(R.id.message_refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.read_all_menu)
    public ImageView readAllMenu;
    /**
     * Zero-based index of the last page requested. Refresh and read-all reset it to 0, the scroll
     * listener advances it, and a failed request for that page steps it back.
     */
    public int page = 0;

    /**
     * The one list handed to the adapter; every callback changes this instance and then sets it on
     * the adapter again.
     */
    public List<Notice> notices;
    public NoticeAdapter2 adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Total reported by the last successful page; the scroll listener compares it with (page + 1)
     * * 10 to decide whether more pages remain.
     */
    public int totalCount;
    public ReadAllPopup readAllPopup;

    /**
     * Builds a popup whose read-all item triggers readAllNotices; it runs on every menu tap, so
     * each tap shows a new popup instance.
     */
    private void setupReadAllPopup() {
        readAllPopup = new ReadAllPopup(this);
        readAllPopup.setOnClickListener(new ReadAllPopup.OnReadAllClickListener() {
            @Override
            public void onClick2(View view) {
                switch (view.getId()) {
                    case R.id.read_all:
                        readAllNotices();
                        break;
                }
            }
        });
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter2(this);
        messageRecyclerView.setAdapter(adapter);
        adapter.setOnMessageClickListener(new NoticeAdapter2.OnMessageClickListener() {
            @Override
            public void onMessageClick(View view, int position) {
                // position indexes notices, which is the same list the adapter displays.
                Notice notice = notices.get(position);
                // Only unread notices go to the server, and the local flag changes only after the
                // server answers code 0.
                if (!notice.hasRead) {
                    markNoticeRead(DriverApp.getInstance().getDriverInfo().employToken, notice.id);
                }
                // The url opens whether or not the read request succeeds; notices with a blank url
                // are only marked read.
                if (StringUtils2.notBlank(notice.url)) {
                    Intent intent = new Intent(MessageActivity.this, WebBrowserActivity.class);
                    intent.putExtra("url", notice.url);
                    intent.putExtra("title", getResources().getString(R.string.tongzhi));
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Marks every notice read on the server. On code 0 it reloads from page 0 so the list shows
     * the new read states. Any other code shows that code's error text, and network failures show
     * the text for -100.
     */
    private void readAllNotices() {
        ApiService service = ApiClient.createService(ApiService.class);
        service.readAllNotice(DriverApp.getInstance().getDriverInfo().employToken)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtils.show(ApiClient.errorMessage(MessageActivity.this, -100));
                    }

                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() == 200) {
                            NormalBody body = response.body();
                            int code = body.code;
                            switch (code) {
                                case 0:
                                    page = 0;
                                    loadNotices(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
                                    break;
                                default:
                                    ToastUtils.show(ApiClient.errorMessage(MessageActivity.this, code));
                                    break;
                            }
                        } else {
                            // A non-200 status goes to the same error toast as a network failure.
                            onFailure(null, null);
                        }
                    }
                });
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadNotices(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
            }
        });
        // Sets the spinner's resting position to 24dp, converted to pixels for this screen's
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped at the bottom, no load is
                // showing the spinner, and items remain. With totalCount 25: page 0 gives 10 < 25
                // and loads page 1, page 1 gives 20 < 25 and loads page 2, and page 2 gives 30, so
                // loading stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int latestItemIndex = (page + 1) * 10;
                    if (latestItemIndex < totalCount && !swipeRefreshLayout.isRefreshing()) {
                        if (AppUtil.isScrolledToBottom(recyclerView)) {
                            page++;
                            loadNotices(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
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
     * Turns the spinner on, requests one page, and on code 0 parses body.data with Gson into
     * NoticeResult2 and appends its content. pageNo is final, so the callbacks know which page
     * this response belongs to even if page has changed since.
     */
    public void loadNotices(String token, final int pageNo, int pageCount) {
        swipeRefreshLayout.setRefreshing(true);
        ApiService service = ApiClient.createService(ApiService.class);
        service.queryNotice(token, pageNo, pageCount).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    swipeRefreshLayout.setRefreshing(false);
                    NormalBody body = response.body();
                    // The list is cleared before the code is checked, so a page-0 response with an
                    // error code leaves the list empty.
                    if (pageNo == 0) {
                        notices.clear();
                    }
                    int code = body.code;
                    switch (code) {
                        case 0:
                            //参数1：json数据，参数2：泛型对应的实体
                            Gson gson = new Gson();
                            NoticeResult2 noticeResult = gson.fromJson(body.data, NoticeResult2.class);
                            notices.addAll(noticeResult.notice.content);
                            adapter.setData(notices);
                            // Refreshed from every successful page, so the empty view appears only
                            // when the server reports zero notices.
                            totalCount = noticeResult.notice.totalElements;
                            if (totalCount == 0) {
                                empty_con.setVisibility(View.VISIBLE);
                            } else {
                                empty_con.setVisibility(View.GONE);
                            }
                            break;

                        default:
                            ToastUtils.show(ApiClient.errorMessage(MessageActivity.this, code));
                            // Set again so the adapter matches the list even after page 0 has just
                            // cleared it.
                            adapter.setData(notices);
                            break;
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Undoes the scroll listener's increment so the next scroll to the bottom retries
                // the same page. Example: page goes from 1 to 2, the request for 2 fails, and page
                // returns to 1. If a refresh has reset page meanwhile, it no longer equals pageNo
                // and is left alone.
                if (pageNo > 0 && page == pageNo) {
                    page = pageNo - 1;
                }
                ToastUtils.show(ApiClient.errorMessage(MessageActivity.this, -100));
            }
        });
    }

    /**
     * Flags the first notice with a matching id as read once the server returns code 0, then sets
     * the list on the adapter again. A non-200 status or a network failure leaves local state
     * unchanged and shows nothing.
     */
    public void markNoticeRead(String token, final long noticeId) {
        ApiService service = ApiClient.createService(ApiService.class);
        service.readNotice(token, noticeId).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        for (Notice notice : notices) {
                            if (notice.id == noticeId) {
                                notice.hasRead = true;
                                break;
                            }
                        }
                        adapter.setData(notices);
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

    /**
     * Wires refresh and scrolling, sets up the list view and adapter, then requests page 0 with
     * the spinner shown.
     */
    public void initPage() {
        setupSwipeRefresh();
        setupRecyclerView();
        loadNotices(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
        swipeRefreshLayout.setRefreshing(true);
        // The response callbacks read this list, so it must exist before any response is handled.
        notices = new ArrayList<>();

        readAllMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupReadAllPopup();
                readAllPopup.show(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
