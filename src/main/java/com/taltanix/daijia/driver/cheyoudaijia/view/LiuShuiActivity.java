/*
 * Shows a driver's paged transaction records for one business line and one period in a
 * pull-to-refresh list. The period comes from the launching intent and can be switched in a filter
 * popup. The business line is picked with radio buttons, and only the buttons that match the
 * driver's job-type string stay visible. Each switch, refresh, resume or scroll to the bottom
 * resets or advances page and calls loadData. loadData keeps only the reply of the newest request
 * and either replaces or extends orders. Item taps read orders by position to open detail or
 * reimbursement screens, so that list must match what the adapter shows.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LiushuiBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LiushuiResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.BillAdapter;
import app.settle.TransactionFilterPopup;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiuShuiActivity extends BaseActivity {
    /**
     * All views below are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.liushui_recyclerView)
    public RecyclerView liushuiRecyclerView;
    @BindView(R.id.empty_con)
    public LinearLayout empty_con;
    @BindView(R.id.liushui_window)
    public ImageView imgPopup;
    @BindView(R.id.liushui_refreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The checked button picks the business line; the listener in setupContent holds the key each
     * button sends.
     */
    @BindView(R.id.business_radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.business_daijia)
    public RadioButton daijia;
    @BindView(R.id.business_zhuanche)
    public RadioButton zhuanche;
    @BindView(R.id.business_paotui)
    public RadioButton paotui;
    @BindView(R.id.business_huoyun)
    public RadioButton huoyun;
    @BindView(R.id.business_zhuanxian)
    public RadioButton zhuanxian;

    /**
     * Each spacer is hidden together with its business button so that hidden buttons leave no gap;
     * space_0 to space_4 pair with daijia, zhuanche, paotui, huoyun and zhuanxian.
     */
    @BindView(R.id.space_0)
    public Space space_0;
    @BindView(R.id.space_1)
    public Space space_1;
    @BindView(R.id.space_2)
    public Space space_2;
    @BindView(R.id.space_3)
    public Space space_3;
    @BindView(R.id.space_4)
    public Space space_4;
    @BindView(R.id.space_5)
    public Space space_5;

    public LinearLayoutManager layoutManager;
    public BillAdapter adapter;
    /**
     * Zero-based index of the page last requested; loadData reads it when building the request,
     * and onFailure may step it back.
     */
    public int page = 0;
    /**
     * Items per request; the next-page check in initListeners uses the same count of 10 as a
     * literal.
     */
    public int pageSize = 10;
    /**
     * totalElements from the newest successful reply; it drives the empty view and whether another
     * page exists.
     */
    public int totalCount;

    /**
     * Period key sent with each request (today, yesterday, lastmonth or thismonth); setupContent
     * replaces it with the intent extra.
     */
    public String type = "today";

    /**
     * Business-line key sent with each request, set from the checked radio button.
     */
    public String businessType = "daijia";
    public TransactionFilterPopup popupWindow;
    /**
     * Rows shown in the list, in the adapter's order; item clicks index into it by adapter
     * position.
     */
    public List<LiushuiBean> orders;
    /**
     * The newest request; replies from any other call are ignored, so only the latest loadData
     * result reaches the list.
     */
    private Call<NormalBody> currentCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liu_shui);
        // Binding must come before setupContent, which uses every bound view.
        ButterKnife.bind(this);
        setStatusBarTransparent();
        setupContent();
    }

    /**
     * The "type" extra must be present, since equals is called on it; a value outside the four
     * known keys leaves the title as the layout set it.
     */
    public void setupContent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if (type.equals("today")) {
            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
        } else if (type.equals("yesterday")) {
            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
        } else if (type.equals("lastmonth")) {
            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
        } else if (type.equals("thismonth")) {
            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
        }

        // orders must exist before the list and its click handlers can read it.
        orders = new ArrayList<>();
        // Runs after type is read, so the popup starts on the intent's period.
        initPopupWindow();
        initListeners();
        initRecyclerView();
        // Each branch stores the key the server expects, which is not always the button's name:
        // paotui sends errand and huoyun sends freight. Resetting to page 0 makes the reply
        // replace the list.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.business_daijia:
                        businessType = "daijia";
                        page = 0;
                        loadData(businessType, type);
                        break;
                    case R.id.business_zhuanche:
                        businessType = "zhuanche";
                        page = 0;
                        loadData(businessType, type);
                        break;
                    case R.id.business_paotui:
                        businessType = "errand";
                        page = 0;
                        loadData(businessType, type);
                        break;
                    case R.id.business_huoyun:
                        businessType = "freight";
                        page = 0;
                        loadData(businessType, type);
                        break;
                    case R.id.business_zhuanxian:
                        businessType = "zhuanxian";
                        page = 0;
                        loadData(businessType, type);
                        break;
                }
            }
        });
        // Without a job type there is nothing to list, so the screen closes; finishing inside
        // onCreate skips onStart and onResume, so no load starts.
        DriverInfo info = DriverApp.getInstance().getDriverInfo();
        if (StringUtils2.isBlank(info.driverJobType)) {
            ToastUtils.show(getResources().getString(R.string.no_job_type));
            finish();
            return;
        } else {
            // contains matches substrings, so a job type containing both daijia and freight keeps
            // both of those buttons. The paotui button is kept when the job type contains paotui,
            // though its request key is errand.
            String driverType = info.driverJobType;
            if (!driverType.contains("daijia")) {
                daijia.setVisibility(View.GONE);
                space_0.setVisibility(View.GONE);
            }
            if (!driverType.contains("zhuanche")) {
                zhuanche.setVisibility(View.GONE);
                space_1.setVisibility(View.GONE);
            }
            if (!driverType.contains("paotui")) {
                paotui.setVisibility(View.GONE);
                space_2.setVisibility(View.GONE);
            }
            if (!driverType.contains("freight")) {
                huoyun.setVisibility(View.GONE);
                space_3.setVisibility(View.GONE);
            }
            if (!driverType.contains("zhuanxian")) {
                zhuanxian.setVisibility(View.GONE);
                space_4.setVisibility(View.GONE);
            }
            // Checks the first allowed button in a fixed order. setChecked on a button inside the
            // group fires the group listener registered above, which sets businessType and loads.
            // The daijia branch also loads directly, and the later of the two requests becomes
            // currentCall.
            if (driverType.contains("daijia")) {
                daijia.setChecked(true);
                businessType = "daijia";
                page = 0;
                loadData("daijia", type);
            } else if (driverType.contains("zhuanche")) {
                zhuanche.setChecked(true);
            } else if (driverType.contains("paotui")) {
                paotui.setChecked(true);
            } else if (driverType.contains("freight")) {
                huoyun.setChecked(true);
            } else if (driverType.contains("zhuanxian")) {
                zhuanxian.setChecked(true);
            }
        }
    }

    /**
     * Both click handlers read orders at the adapter position and pass businessType as the order
     * type, so they use the business line checked at the time of the tap.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        liushuiRecyclerView.setLayoutManager(layoutManager);
        adapter = new BillAdapter(this);
        liushuiRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("employToken", DriverApp.getInstance().getDriverInfo().employToken);
            intent.putExtra("orderId", orders.get(position).orderId);
            intent.putExtra("orderType", businessType);
            intent.putExtra("fromPlace", orders.get(position).fromPlace);
            intent.putExtra("toPlace", orders.get(position).toPlace);
            startActivity(intent);
        });

        // The item's button opens the reimbursement screen; unlike the row tap, it sends no
        // places.
        adapter.setOnItemButtonClickListener(((v, position) -> {
            Intent intent = new Intent(LiuShuiActivity.this, ReimbursedActivity.class);
            intent.putExtra("employToken", DriverApp.getInstance().getDriverInfo().employToken);
            intent.putExtra("orderId", orders.get(position).orderId);
            intent.putExtra("orderType", businessType);
            startActivity(intent);
        }));
    }

    /**
     * The first argument is the business line and the second the period, the order every caller
     * uses. They are sent in that order after the driver token, followed by page and pageSize. The
     * spinner shows until a reply or failure from this same call arrives.
     */
    public void loadData(String type, String businessType) {
        swipeRefreshLayout.setRefreshing(true);
        // Captured so the callbacks know which page this reply belongs to, even if page has
        // changed since.
        final int requestPage = page;
        currentCall = ApiClient.createService(ApiService.class).businessProcess(DriverApp.getInstance().getDriverInfo().employToken, type, businessType, page, pageSize);
        currentCall.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A newer loadData has replaced currentCall, so this older reply is dropped and
                // the spinner stays on for the newer one.
                if (call != currentCall) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (response.code() == 200) {
                    NormalBody body = response.body();
                    // Code 0 marks success; data is JSON that Gson maps onto LiushuiResult.
                    if (body.code == 0) {
                        Gson gson = new Gson();
                        LiushuiResult liushuiResult = gson.fromJson(body.data, LiushuiResult.class);
                        if (liushuiResult == null) {
                            ToastUtils.show(getResources().getString(R.string.data_exception));
                            return;
                        }
                        totalCount = liushuiResult.totalElements;
                        // The empty view follows totalElements, not the size of this page.
                        if (totalCount == 0) {
                            empty_con.setVisibility(View.VISIBLE);
                        } else {
                            empty_con.setVisibility(View.GONE);
                        }
                        // Page 0 replaces the list and later pages append, so with totalCount 25
                        // the list holds 10, then 20, then 25 rows.
                        if (requestPage == 0) {
                            orders.clear();
                        }
                        orders.addAll(liushuiResult.content);
                        adapter.setData(orders);
                    } else {
                        // Other codes show the message ApiClient maps from the code; page is not
                        // stepped back on this path.
                        ToastUtils.show(ApiClient.errorMessage(LiuShuiActivity.this, body.code));
                    }
                } else {
                    // onFailure treats a null call as the current one, so passing nulls is enough.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // A null call comes from a non-200 reply that already passed the currentCall check
                // in onResponse.
                if (call != null && call != currentCall) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Undoes a failed next-page step so the next scroll to the bottom asks for the
                // same page again. If the request for page 2 fails, page drops back to 1, and the
                // next idle stop at the bottom raises it to 2 again. Page 0, and a page already
                // changed elsewhere, are left alone.
                if (requestPage > 0 && page == requestPage) {
                    page = requestPage - 1;
                }
                // Network failures and non-200 replies pass the same code, so both show one
                // message.
                ToastUtils.show(ApiClient.errorMessage(LiuShuiActivity.this, -100));
            }
        });
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts from page 0 so the reply replaces the list.
                page = 0;
                loadData(businessType, type);
            }
        });

        // Ends the spinner 24 dp below the top, converted to pixels for the screen; at density 2
        // that is 48 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        liushuiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once scrolling stops at the bottom, and not while a load is
                // pending: a newer request makes loadData drop the reply of the older one
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !swipeRefreshLayout.isRefreshing()) {
                    // (page + 1) * 10 is the row count loaded when every page is full. With
                    // totalCount 25, page 0 gives 10 < 25 and page 1 loads; page 1 gives 20 < 25
                    // and page 2 loads; page 2 gives 30, not below 25, so loading stops.
                    if ((page + 1) * 10 < totalCount && AppUtil.isScrolledToBottom(recyclerView)) {
                        page++;
                        loadData(businessType, type);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initPopupWindow() {
        // Receives the current period, which by now holds the intent's value.
        popupWindow = new TransactionFilterPopup(this, R.layout.liushui_popup, type);
        imgPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAtAnchor(v);

            }
        });
        popupWindow.setOnClickListener(new TransactionFilterPopup.OnFilterSelectedListener() {
            @Override
            public void onFilterChanged(RadioGroup radioGroup, int checkedId) {
                // Each choice sets type, resets page, reloads with the current business line and
                // rewrites the title. In each case the if chain after loadData always takes the
                // branch for the value just assigned.
                switch (checkedId) {
                    case R.id.radio_today:
                        type = "today";
                        page = 0;
                        loadData(businessType, type);
                        if (type.equals("today")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
                        } else if (type.equals("yesterday")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
                        } else if (type.equals("lastmonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
                        } else if (type.equals("thismonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
                        }
                        break;
                    case R.id.radio_yesterday:
                        type = "yesterday";
                        page = 0;
                        loadData(businessType, type);
                        if (type.equals("today")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
                        } else if (type.equals("yesterday")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
                        } else if (type.equals("lastmonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
                        } else if (type.equals("thismonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
                        }
                        break;
                    case R.id.radio_last_month:
                        type = "lastmonth";
                        page = 0;
                        loadData(businessType, type);
                        if (type.equals("today")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
                        } else if (type.equals("yesterday")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
                        } else if (type.equals("lastmonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
                        } else if (type.equals("thismonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
                        }
                        break;
                    case R.id.radio_this_month:
                        type = "thismonth";
                        page = 0;
                        loadData(businessType, type);
                        if (type.equals("today")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
                        } else if (type.equals("yesterday")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
                        } else if (type.equals("lastmonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
                        } else if (type.equals("thismonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, with the current business line and period, from the first page.
        page = 0;
        // onResume follows onCreate, so this call replaces any currentCall started during setup,
        // and only this reply fills the list.
        loadData(businessType, type);
    }
}
