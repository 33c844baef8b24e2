/*
 * Collects an amount and a reason for reimbursement on one order and sends them with
 * ApiService.BaoXiao. onCreate reads the token, order id and order type from the launching Intent
 * into fields. The submit click runs validateAndSubmit, which checks the amount and then the
 * reason and passes all five values to reimburse. It stops with a toast at the first bad input.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;

import app.util.ApiClient;
import app.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReimbursedActivity extends BaseActivity {

    @OnClick(R.id.reimbursed_back)
    public void back() {
        finish();
    }

    @BindView(R.id.reimbursed_reason)
    public EditText reimbursed_reason;
    @BindView(R.id.reimbursed_money)
    public EditText reimbursed_money;

    public String employToken;
    /**
     * Read with getSerializableExtra, so it is null when the Intent carries no "orderId" extra.
     */
    public Long orderId;
    public String orderType;

    @OnClick(R.id.register_submit)
    public void submit() {
        validateAndSubmit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimbursed);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        init();
        Intent intent = getIntent();
        employToken = intent.getStringExtra("employToken");
        orderId = (Long) intent.getSerializableExtra("orderId");
        orderType = intent.getStringExtra("orderType");
    }

    private void init() {

    }

    /**
     * 判断表单是否填写并提交
     */
    private void validateAndSubmit() {
        String money = reimbursed_money.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast(getString(R.string.input_money), 0);
            return;
        }
        // The pattern "#.0" keeps one decimal place, and US symbols make the output use "." so
        // Double.parseDouble can read it back whatever the device locale.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        double moneyDouble;
        try {
            moneyDouble = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(getString(R.string.input_money), 0);
            return;
        }
        // Rounds the amount to one decimal before the limit check; for example, 12.36 becomes
        // "12.4" and then 12.4. The rounded value is the one sent to the server.
        moneyDouble = Double.parseDouble(df.format(moneyDouble));
        if (moneyDouble > 100000) {
            ToastUtils.showToast(getString(R.string.max_100000), 0);
            return;
        }
        String reason = reimbursed_reason.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(getString(R.string.reimbursed_reason), 0);
            return;
        }
        // Length counts UTF-16 chars, so at most 200 of them are accepted.
        if (reason.length() > 200) {
            ToastUtils.showToast(getString(R.string.max_200), 0);
            return;
        }
        reimburse(employToken, orderId, orderType, moneyDouble, reason);
    }

    private void reimburse(String employToken, Long orderId, String orderType, double money, String reason) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.BaoXiao(employToken, orderId, orderType, money, reason).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody body = response.body();
                // On any HTTP 200 reply the message for body.code is shown and the screen closes,
                // whatever that code is.
                ToastUtils.showToast(ApiClient.errorMessage(ReimbursedActivity.this, body.code));
                finish();
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // A failed call leaves the form open with its input, so the driver can submit
                // again.
                ToastUtils.showToast(ApiClient.errorMessage(ReimbursedActivity.this, -100));
            }
        });
    }

}
