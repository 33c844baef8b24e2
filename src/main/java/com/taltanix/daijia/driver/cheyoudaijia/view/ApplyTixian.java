/*
 * Shows the driver's balance and a form that sends a cash-out of part of it to a bank account. The
 * amount is checked against the limits in SettingInfo.findOne() before it is submitted. onCreate
 * first fills the screen from the cached DriverInfo. loadDriverInfo then fetches fresh data from
 * getEmploy, stores it with updateBasic and re-runs initCustomerInfo, which picks either a
 * read-only summary of the saved account or editable fields (manualInput). The button handler
 * settles bankName, bankNo, payeeName and bankBranchName, which submitApply sends. Server codes
 * -99, -1002 and -1006 open dialogs that lead to a signing page in WebBrowserActivity through
 * signContract2 or loadSignPage.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.QuerDriverSignUrl;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TixianBen;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util.AppUtil;
import app.util.ApiClient;

import ui.BankNameLookup;

import app.settle.DismissClickListener;
import app.settle.ApplyTixianConfirmListener;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现页
 */
public class ApplyTixian extends BaseActivity {

    @BindView(R.id.pay_balance)
    public TextView payBalance;
    @BindView(R.id.edit_money)
    public EditText editMoney;
    @BindView(R.id.btn_tixian)
    public Button btnTixian;
    @BindView(R.id.edit_con)
    public LinearLayout editCon;
    @BindView(R.id.edit_bank)
    public EditText editBank;
    @BindView(R.id.edit_card_no)
    public EditText editCardNo;
    @BindView(R.id.edit_card_name)
    public EditText editCusName;

    @BindView(R.id.edit_bank_name)
    public EditText editBankName;
    @BindView(R.id.edit_province_name)
    public EditText editProvinceName;
    @BindView(R.id.edit_city_name)
    public EditText editCityName;

    @BindView(R.id.txt_con)
    public LinearLayout txtCon;
    @BindView(R.id.bank_txt)
    public TextView bankTxt;
    @BindView(R.id.card_no_txt)
    public TextView cardTxNo;
    @BindView(R.id.cus_name)
    public TextView cusNameTxt;
    @BindView(R.id.tixian_hint)
    public TextView tixianHint;
    @BindView(R.id.illegal_hint)
    public TextView illegalHint;

    @BindView(R.id.province_name_txt)
    public TextView tvProvinceShow;

    @BindView(R.id.city_name_txt)
    public TextView tvCityShow;
    @BindView(R.id.open_bank_txt)
    public TextView tvOpenBankShow;

    /**
     * Account details that submitApply sends. initCustomerInfo fills them from DriverApp's
     * DriverInfo, and the button handler overwrites them from the edit boxes when manualInput is
     * true.
     */
    public String bankName;
    public String bankNo;
    public String payeeName;

    /**
     * loadDriverInfo fills these from the server record. Only bankBranchName is sent with the
     * request, and in manual mode it must not be blank.
     */
    public String bankBranchName;
    public String provinceName;
    public String cityName;

    /**
     * Set to true when initCustomerInfo finds a blank saved field or when change() runs. Nothing
     * in this class sets it back to false, so a later initCustomerInfo with complete data leaves
     * it true.
     */
    public boolean manualInput = false;// 是否手动输入

    /**
     * Starts as the app's cached instance and is replaced by the parsed response in
     * loadDriverInfo. The amount watcher and the button handler read its virtual balance string.
     */
    public DriverInfo driverInfo;
    public String idCard;

    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tixian);
        setStatusBarTransparent();
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE, so these boxes keep their layout space. loadDriverInfo fills
        // them but nothing here makes them visible.
        editProvinceName.setVisibility(View.INVISIBLE);
        editCityName.setVisibility(View.INVISIBLE);
        driverInfo = DriverApp.getInstance().getDriverInfo();
        editCusName.setText(driverInfo.realName);
        // virtual is the balance kept as a string and shown as-is; loadDriverInfo replaces it once
        // the server answers.
        payBalance.setText(driverInfo.virtual);
        // Runs before loadDriverInfo so cached bank data is on screen while the request is in
        // flight; it runs a second time on success.
        initCustomerInfo();
        loadDriverInfo();
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText calls below, which fire this
                // watcher again with the capped value.
                String content = s.toString();
                if (StringUtils2.notBlank(content)) {
                    // isAmountValid also recolors the amount text, so the error hint and the text
                    // color stay in step.
                    if (isAmountValid()){
                        illegalHint.setVisibility(View.GONE);
                    } else {
                        illegalHint.setVisibility(View.VISIBLE);
                    }
                    tixianHint.setVisibility(View.GONE);
                    Double money;
                    try {
                        // Text that does not parse, such as a lone ".", counts as 0 and so never
                        // triggers the cap below.
                        money = Double.parseDouble(content);
                    } catch (Exception ex) {
                        money = 0.0;
                    }
                    // A blank or malformed balance is treated as 0.
                    double virtual = 0.0;
                    if (StringUtils2.notBlank(driverInfo.virtual)) {
                        try {
                            virtual = Double.parseDouble(driverInfo.virtual);
                        } catch (Exception ignored) {
                        }
                    }
                    // Caps the entry at the balance. Example: balance 120.5 and input 200 set the
                    // text to "120.5" and move the cursor to its end (index 5). With a negative
                    // balance, any non-zero input above it becomes "0". With a balance of exactly
                    // 0 the text is left alone.
                    if (money > virtual) {
                        if (virtual < 0 && money != 0) {//小于0时候选择 0
                            editMoney.setText("0");
                        } else if (virtual > 0) {
                            editMoney.setText(String.valueOf(virtual));
                            editMoney.setSelection(String.valueOf(virtual).length());
                        }
                    }
                } else {
                    // Empty input brings back the hint text taken from driverInfo.remarks and
                    // hides the range error.
                    tixianHint.setVisibility(View.VISIBLE);
                    illegalHint.setVisibility(View.GONE);
                }
            }
        });
        btnTixian.setOnClickListener(v -> {
            String amountText = "";
            try {
                amountText = editMoney.getText().toString();
            } catch (Exception ignored) {

            }
            // The range and multiple checks come first, so a blank or out-of-range entry stops
            // here with the error hint and never reaches the toasts further down.
            if (!isAmountValid()) {
                illegalHint.setVisibility(View.VISIBLE);
                return;
            }
            // 手动输入情况下
            if (manualInput) {
                // In manual mode the edit boxes replace the saved details. Province and city are
                // read but not checked. A blank required field stops the handler with a toast,
                // checked in the order bank, payee, card number, branch.
                bankName = editBank.getText().toString();
                payeeName = editCusName.getText().toString();
                bankNo = editCardNo.getText().toString();

                provinceName = editProvinceName.getText().toString();
                cityName = editCityName.getText().toString();
                bankBranchName = editBankName.getText().toString();
                if (StringUtils2.isBlank(bankName)) {
                    ToastUtils.show(getString(R.string.please_bank));
                    return;
                }
                if (StringUtils2.isBlank(payeeName)) {
                    ToastUtils.show(getString(R.string.please_card_name));
                    return;
                }
                if (StringUtils2.isBlank(bankNo)) {
                    ToastUtils.show(getString(R.string.please_card_no));
                    return;
                }
                if (StringUtils2.isBlank(bankBranchName)) {
                    ToastUtils.show(getString(R.string.please_bank_name));
                    return;
                }
            }
            if (StringUtils2.notBlank(amountText)) {
                // The text already passed isAmountValid, so it parses. A value at or below zero
                // gets this far only if startQuota is itself 0 or less.
                Double money = Double.parseDouble(amountText);
                if (money <= 0) {
                    ToastUtils.show(getResources().getString(R.string.apply_hint_0));
                } else {
                    double virtual = 0.0;
                    try {
                        virtual = Double.parseDouble(driverInfo.virtual);
                    } catch (Exception ignored) {
                    }
                    // realMoney is the balance left after the request. Example: balance 500,
                    // amount 400 and lowestWorkVirtual 200 leave 100 < 200, so a dialog asks for
                    // confirmation and ApplyTixianConfirmListener receives the amount. With amount
                    // 300 the remainder is exactly 200 and submitApply runs at once.
                    double realMoney = virtual - money;
                    SettingInfo settingInfo = SettingInfo.findOne();
                    if (realMoney < settingInfo.lowestWorkVirtual) {
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.hint))
                                .setMessage(getString(R.string.lowest_money))
                                .setPositiveButton(getString(R.string.ok), new ApplyTixianConfirmListener(this, money))
                                .setNegativeButton(getString(R.string.cancel), new DismissClickListener(this))
                                .create()
                                .show();
                    } else {
                        submitApply(money);
                    }
                }
            } else {
                ToastUtils.show(getString(R.string.apply_hint));
            }
        });
    }

    /**
     * @return 提现数目是否合法
     */
    private boolean isAmountValid() {
        String content = editMoney.getText().toString();
        SettingInfo settingInfo = SettingInfo.findOne();
        if (StringUtils2.notBlank(content)) {
            try {
                double money = Double.parseDouble(content);
                // An amount is valid when startQuota <= money <= endQuota and money is an exact
                // multiple of moneyBase. Example: limits 100..5000 with base 100 accept 300 (white
                // text) and reject 350 (remainder 50) and 50 (below range), both shown orange. A
                // moneyBase of 0 gives a NaN remainder, so nothing passes. Blank or unparseable
                // text returns false without changing the color.
                if (money < settingInfo.startQuota || money > settingInfo.endQuota) {
                    editMoney.setTextColor(AppUtil.getColor(R.color.orange));
                } else if (money % settingInfo.moneyBase != 0) {
                    editMoney.setTextColor(AppUtil.getColor(R.color.orange));
                } else {
                    editMoney.setTextColor(AppUtil.getColor(R.color.white));
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**签约url*/
    private void loadSignPage() {
        // Used when the server reports a signing already in progress. It fetches the signing page
        // URL and opens it in WebBrowserActivity.
        ApiService apiService = ApiClient.createService(ApiService.class);
        //司机id
        String driverId= String.valueOf(DriverApp.getInstance().getDriverInfo().employToken);
        // The employ token, converted to a string, is the only argument sent.
        apiService.queryDriverSignUrl(driverId).enqueue(new Callback<QuerDriverSignUrl>() {
            @Override
            public void onResponse(Call<QuerDriverSignUrl> call, Response<QuerDriverSignUrl> response) {
                // Any HTTP status other than 200 is routed to onFailure with a null throwable,
                // which shows nothing.
                if (response.code()!=200){
                    onFailure(null,null);
                    return;
                }
                QuerDriverSignUrl signUrl = response.body();

                // Code 0 means getData holds the page URL; any other code shows the server's
                // message instead.
                if (signUrl.getCode() ==0){
                    String url = signUrl.getData();
                    Intent intent = new Intent(ApplyTixian.this, WebBrowserActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "签署合同");
                    intent.putExtra("view_file", false);
                    startActivity(intent);

                }else {
                    ToastUtils.show(signUrl.getMessage());
                }
            }

            @Override
            public void onFailure(Call<QuerDriverSignUrl> call, Throwable t) {
              if (t != null) {
                  ToastUtils.show(t.getMessage());
              }
            }
        });
    }

    /**签署合同*/
    private void signContract2(String driverId, String mCard, String mName, String mPhone, String mBank){
        // A "0" code in the body means getData holds the page URL to open.
        showLoading(false);
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Sends the employ token first, then driverId, mName, mCard, mPhone and mBank in that
        // order.
        apiService.signContract(DriverApp.getInstance().getDriverInfo().employToken,driverId, mName, mCard, mPhone, mBank).enqueue(new Callback<TixianBen>() {
            @Override
            public void onResponse(Call<TixianBen> call, Response<TixianBen> response) {
                // Non-200 statuses go through onFailure, which dismisses the loading view. The 200
                // path dismisses it before reading the body.
                if (response.code() !=200){
                    onFailure(null,null);
                    return;
                }
                dismissLoading();
                TixianBen tixianBen = response.body();
                // This body's code is compared as a string, unlike the int code of NormalBody used
                // elsewhere.
                if (tixianBen.getCode().equals("0")){

                    Gson gson = new Gson();
                    String data = tixianBen.getData();
                    Intent intent = new Intent(ApplyTixian.this, WebBrowserActivity.class);
                    intent.putExtra("url", data);
                    intent.putExtra("title", "签署合同");
                    intent.putExtra("view_file", false);
                    startActivity(intent);
                }else {
                    ToastUtils.show(tixianBen.getMessage());
                }
            }

            @Override
            public void onFailure(Call<TixianBen> call, Throwable t) {
                dismissLoading();
                if (t != null) {
                    ToastUtils.show(t.getMessage());
                }
            }
        });
    }

    /**
     * Reads the bank details from DriverApp's DriverInfo on every call, while the hint text comes
     * from the driverInfo field.
     */
    private void initCustomerInfo() {
        bankName = DriverApp.getInstance().getDriverInfo().bankName;
        bankNo = DriverApp.getInstance().getDriverInfo().bankNo;
        payeeName = DriverApp.getInstance().getDriverInfo().skrName;
        Log.d("dashabi", "initCusInfo: "+ DriverApp.getInstance().getDriverInfo());
        tixianHint.setText(driverInfo.remarks);

        // All three saved values must be non-blank for the read-only summary. They are also copied
        // into the edit boxes, so change() opens a prefilled form. Otherwise the form is shown and
        // manualInput is set.
        if (StringUtils2.notBlank(bankName)
                && StringUtils2.notBlank(bankNo)
                && StringUtils2.notBlank(payeeName)) {
            txtCon.setVisibility(View.VISIBLE);
            editCon.setVisibility(View.GONE);
            bankTxt.setText(bankName);
            editBank.setText(bankName);
            cardTxNo.setText(bankNo);
            editCardNo.setText(bankNo);
            cusNameTxt.setText(payeeName);
            editCusName.setText(payeeName);
        } else {
            txtCon.setVisibility(View.GONE);
            editCon.setVisibility(View.VISIBLE);
            manualInput = true;
        }
        // Attaches a lookup to the card-number box and writes the bank name it reports into
        // editBank. A new lookup is created on each call, including the second call from
        // loadDriverInfo.
        BankNameLookup lookup = new BankNameLookup(this, editCardNo, Gravity.TOP);
        lookup.setListener(new BankNameLookup.ResultListener() {
            @Override
            public void onResult(String bank) {
                editBank.setText(bank);
            }
        });
    }

    /**
     * Called after a successful submission, just before finish(). It stores the refreshed record
     * with updateBasic without touching any view, and ignores failures and non-zero codes.
     */
    public void refreshDriverInfo(){
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getEmploy(DriverApp.getInstance().getDriverInfo().employToken)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code()!=200){
                            onFailure(null,null);
                            return;
                        }
                        NormalBody normalBody = response.body();
                        int errorCode = normalBody.code;
                        if (errorCode == 0) {
                            Gson gson = new Gson();
                            // This local shadows the field, so the screen's own driverInfo is left
                            // unchanged.
                            DriverInfo driverInfo = gson.fromJson(normalBody.data, DriverInfo.class);
                            driverInfo.updateTime = System.currentTimeMillis();
                            driverInfo.updateBasic();
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Sends the amount with the current bankName, bankNo, payeeName and bankBranchName fields, so
     * the button handler must settle them first.
     */
    public void submitApply(Double money) {
        showLoading(false);
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.applyEnchashment(DriverApp.getInstance().getDriverInfo().employToken, money,
                bankName, bankNo, payeeName, bankBranchName)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code()!=200){
                            onFailure(null,null);
                            return;
                        }
                        dismissLoading();
                        NormalBody normalBody = response.body();
                        int errorCode = normalBody.code;
                        String message = normalBody.message;
                        // Code 0 shows success, refreshes the stored driver data and closes the
                        // screen. -99 and -1002 offer signContract2, -1006 offers loadSignPage,
                        // and any other code shows the server message.
                        if (errorCode == 0) {
                            ToastUtils.show(getResources().getString(R.string.apply_success));
                            refreshDriverInfo();
                            finish();
                        } else if (errorCode == -99){
                            new AlertDialog.Builder(ApplyTixian.this)
                                    .setTitle("签署合同")
                                    .setMessage("您当前暂未签署提现合同，无法提现，是否现在去签署合同？")
                                    .setPositiveButton("是的", (dialog, which) -> signContract2(driverInfo.realName, bankNo, driverInfo.phone,
                                            bankBranchName, bankName))
                                    .setNegativeButton("不了", (dialog, which) -> {

                                    })
                                    .create()
                                    .show();
                        } else if (errorCode == -1002){
                            new AlertDialog.Builder(ApplyTixian.this)
                                    .setTitle("签署合同")
                                    .setMessage("您的提现合同签署已过期，无法提现，是否现在去签署合同？")
                                    .setPositiveButton("是的", (dialog, which) -> signContract2(driverInfo.realName, bankNo, driverInfo.phone,
                                            bankBranchName, bankName))
                                    .setNegativeButton("不了", (dialog, which) -> {

                                    })
                                    .create()
                                    .show();
                        } else if (errorCode == -1006) {
                            new AlertDialog.Builder(ApplyTixian.this)
                                    .setTitle("提示")
                                    .setMessage("您有一份协议签约正在进行，若您需要继续进行签约或者查看协议内容，请点击签约按钮。")
                                    .setPositiveButton("继续签约", (dialog, which) -> loadSignPage())
                                    .setNegativeButton("不了", (dialog, which) -> {

                                    })
                                    .create()
                                    .show();
                        } else {
                            ToastUtils.show(message);
                        }
                    }
                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        dismissLoading();
                        // Network errors and non-200 statuses both show the generic message for
                        // code -100; the screen stays open so the user can retry.
                        ToastUtils.show(ApiClient.errorMessage(ApplyTixian.this, -100));
                    }
                });
    }

    /**
     * Fetches the driver record. On code 0 it replaces the driverInfo field, stores it with
     * updateBasic, fills the branch, province and city labels and boxes and the balance, then
     * re-runs initCustomerInfo. Any other code, HTTP error or network failure shows a toast and
     * closes the screen.
     */
    public void loadDriverInfo() {
        showLoading(false);
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getEmploy(DriverApp.getInstance().getDriverInfo().employToken)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code()!=200){
                            onFailure(null,null);
                            return;
                        }
                        dismissLoading();
                        NormalBody normalBody = response.body();
                        int errorCode = normalBody.code;
                        if (errorCode == 0) {
                            Gson gson = new Gson();
                            // From here on, the amount cap and the remaining-balance check use the
                            // server's virtual value.
                            driverInfo = gson.fromJson(normalBody.data, DriverInfo.class);
                            idCard = driverInfo.idCard;
                            cityName = driverInfo.cityBank;
                            provinceName = driverInfo.provinceBank;
                            bankBranchName = driverInfo.openBank;
                            Log.d("dashabi", "onResponse: "+ bankBranchName);
                            driverInfo.updateTime = System.currentTimeMillis();
                            driverInfo.updateBasic();
                            tvOpenBankShow.setText("开户支行:" + driverInfo.openBank);
                            tvProvinceShow.setText("开户省份:" + driverInfo.provinceBank);
                            tvCityShow.setText("开户城市:" + driverInfo.cityBank);

                            editBankName.setText(driverInfo.openBank);
                            editProvinceName.setText(driverInfo.provinceBank);
                            editCityName.setText(driverInfo.cityBank);
                            payBalance.setText(driverInfo.virtual);
                            // Runs after the branch, province and city values are set, so the
                            // summary-or-form choice uses the fresh stored data.
                            initCustomerInfo();
                        } else {
                            ToastUtils.show(ApiClient.errorMessage(ApplyTixian.this, errorCode));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        dismissLoading();
                        ToastUtils.show(ApiClient.errorMessage(ApplyTixian.this, -100));
                        finish();
                    }
                });
    }

    @OnClick(R.id.change_info)
    public void change() {
        txtCon.setVisibility(View.GONE);
        editCon.setVisibility(View.VISIBLE);
        manualInput = true;
    }

}
