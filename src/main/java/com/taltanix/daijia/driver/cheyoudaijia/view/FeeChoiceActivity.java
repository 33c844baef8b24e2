/*
 * Lists the driver's fee rules in one of two modes, chosen by the fromMakeUp intent extra. In
 * choosing mode the screen shows a confirm button, puts a default rule with id -1 ahead of the
 * server's rules, and on confirm returns the selected rule's id and name. In the other mode it
 * only lists rules and leads to FeeSetActivity to add one. loadData runs on every onResume, so the
 * list is fetched again after returning from FeeSetActivity, and the rule whose id equals
 * ruleAreaId is marked selected after each load.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.ToastUtils;

import app.driver.ui.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FeeRuleAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeChoiceActivity extends BaseActivity {
    @BindView(R.id.sure_select)
    public Button sureSelect;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.calc_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.add)
    public TextView addText;
    @BindView(R.id.calc_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_con)
    public LinearLayout emptyCon;
    public boolean fromMakeUp;
    public FeeRuleAdapter adapter;
    public List<CalcRuleBean> rules;
    /**
     * Id of the rule to mark selected; onCreate reads it from the intent with -1 as the default,
     * and back() overwrites it with the chosen rule's id.
     */
    public Long ruleAreaId = null;

    private void initRecycler() {
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new FeeRuleAdapter(this, fromMakeUp);
        int s = getResources().getDimensionPixelSize(R.dimen.space);
        recyclerView.addItemDecoration(new SpacingDecoration(s));
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        int end = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, 0, end);
    }

    @OnClick(R.id.sure_select)
    public void sure() {
        // back() sets the result before finish() so that it reaches the caller.
        back();
        finish();
    }

    private void back() {
        if (fromMakeUp) {
            boolean select = false;
            String ruleName = "";
            // The first rule with isSelected set supplies the returned id and name.
            for (CalcRuleBean bean : rules) {
                if (bean.isSelected) {
                    select = true;
                    ruleAreaId = bean.id;
                    ruleName = bean.name;
                    break;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("ruleAreaId", ruleAreaId);
            intent.putExtra("ruleName", ruleName);
            if (select) {
                setResult(RESULT_OK, intent);
            } else {
                // With nothing selected, the result is RESULT_CANCELED with an empty name, and
                // ruleAreaId keeps its earlier value; outside choosing mode no result is set at
                // all.
                setResult(RESULT_CANCELED, intent);
            }
        }
    }

    @OnClick(R.id.add)
    public void add() {
        if (fromMakeUp) {
            // In choosing mode the list also holds the default rule, so 6 entries means 5 server
            // rules; both branches therefore cap the server rules at five.
            if (rules.size() >= 6) {
                ToastUtils.show(getString(R.string.max_5_rules));
                return;
            }
        } else {
            if (rules.size() >= 5) {
                ToastUtils.show(getString(R.string.max_5_rules));
                return;
            }
        }
        Intent intent = new Intent(this, FeeSetActivity.class);
        startActivity(intent);
    }

    private void loadData() {
        // Adding is blocked during a load, so the count check in add() runs against a complete
        // list.
        addText.setClickable(false);
        // Old rules are cleared and shown as gone before the request, so each load replaces the
        // list rather than adding to it.
        rules.clear();
        adapter.notifyDataSetChanged();
        ApiService service = ApiClient.createService(ApiService.class);
        service.getListMyArea(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                int code = body.code;
                if (code == 0) {
                    //结果 添加进来！！
                    // 如果点击的是进入计价规则选择的，那么我们需要加添加一条默认规则
                    if (fromMakeUp){
                        CalcRuleBean tem = new CalcRuleBean();
                        // -1 equals the intent default for ruleAreaId, so the default rule is the
                        // one selected when the caller passes no id.
                        tem.id = -1L;
                        tem.name = getString(R.string.rule_name_default);
                        rules.add(tem);
                    }
                    // The data is re-serialised with toString and parsed as a list; a null result
                    // adds nothing.
                    ArrayList<CalcRuleBean> list = AppUtil.parseJsonList(
                            body.data.toString(),CalcRuleBean.class);
                    if (list != null) {
                        rules.addAll(list);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    for (CalcRuleBean bean : rules) {
                        // ruleAreaId is set from the intent in onCreate before onResume starts the
                        // first load, so it holds a value here; every rule with a matching id is
                        // marked.
                        if (ruleAreaId.equals(bean.id)) {
                            bean.isSelected = true;
                        }
                    }
                    adapter.setData(rules);
                    // In choosing mode the default rule keeps the list non-empty after a
                    // successful load, so the empty view can appear only in the other mode.
                    if (rules.size() == 0) {
                        emptyCon.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        emptyCon.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    addText.setClickable(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.show(ApiClient.errorMessage(FeeChoiceActivity.this, code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.show(ApiClient.errorMessage(FeeChoiceActivity.this, -100));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_choice);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        Intent intent = getIntent();
        fromMakeUp = intent.getBooleanExtra("fromMakeUp", false);
        ruleAreaId = intent.getLongExtra("ruleAreaId", -1L);
        if (fromMakeUp) {
            title.setText(getString(R.string.choice_calc));
            sureSelect.setVisibility(View.VISIBLE);
        } else {
            title.setText(getString(R.string.cus_calc));
            sureSelect.setVisibility(View.GONE);
        }
        rules = new ArrayList<>();
        initRefresh();
        initRecycler();
        // The spinner shows at once; the first request is sent from onResume, which runs after
        // onCreate.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen comes back, including after a
        // rule is added in FeeSetActivity.
        loadData();
    }

}
