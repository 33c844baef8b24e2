/*
 * Recharge screen for the driver's balance: it shows the current balance, lets the driver pick one
 * of three preset sums or type a custom one, and starts a top-up through WeChat, Alipay or
 * UnionPay after a confirm dialog. The chosen sum lives in the shared field amount, which the
 * checkbox, focus and text listeners write and every pay button reads. Each pay method sends the
 * driver's employToken and the sum to the server for prepay data, then hands that data to the
 * provider's SDK. Alipay results come back through payHandler, and UnionPay results come back
 * through onActivityResult. onCreate binds the views and wires the options, and onResume refetches
 * the balance from the server.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PayResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PrefsUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import app.widget.ConfirmDialog;
import model.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayCentreActivity extends BaseActivity {
    @BindView(R.id.pay_balance)
    public TextView pay_balance;
    @BindView(R.id.pay_100yuan)
    public CheckBox pay_100yuan;
    @BindView(R.id.pay_300yuan)
    public CheckBox pay_300yuan;
    @BindView(R.id.pay_500yuan)
    public CheckBox pay_500yuan;
    @BindView(R.id.pay_custom)
    public EditText pay_custom;
    @BindView(R.id.pay_wenXin)
    public RelativeLayout pay_wenXin;
    @BindView(R.id.pay_zhiFuBao)
    public RelativeLayout pay_zhiFuBao;
    @BindView(R.id.pay_union)
    public RelativeLayout payUnion;
    /**
     * Sum to recharge, shared by all listeners; 0 means no usable sum, and every pay button
     * refuses it.
     */
    public double amount;
    /**
     * Starts as the cached driver from DriverApp and is replaced by the fresh server copy in
     * loadDriverInfo.
     */
    public DriverInfo driverInfo;
    /**
     * Built during activity construction on the main thread, so messages posted from the Alipay
     * worker thread are handled on the UI thread, where toasts and finish() may run.
     */
    public Handler payHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 292:
                    // Codes 292, 293 and 294 each carry an ApiResult and show it as
                    // "code:message".
                    ApiResult rmsg = (ApiResult) msg.obj;
                    ToastUtils.showWithDuration(rmsg.getRes_code() + ":" + rmsg.getRes_message(), Toast.LENGTH_SHORT);
                    break;
                case 0:
                    // what 0 carries the raw string returned by PayTask.pay; its resultStatus
                    // picks the toast below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // Only status 9000 closes the screen. Each other listed status shows its own
                    // message and leaves the screen open, and an unlisted status shows nothing.
                    if (payResult.resultStatus.equals("9000")) {
                        ToastUtils.showWithDuration(getString(R.string.pay_succeed), Toast.LENGTH_SHORT);
                        finish();
                    } else if (payResult.resultStatus.equals("4000")) {
                        ToastUtils.showWithDuration(getString(R.string.system_exception), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("4001")) {
                        ToastUtils.showWithDuration(getString(R.string.data_format_error), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("4003")) {
                        ToastUtils.showWithDuration(getString(R.string.can_not_use_zfb), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("4004")) {
                        ToastUtils.showWithDuration(getString(R.string.remove_bind), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("4005")) {
                        ToastUtils.showWithDuration(getString(R.string.bind_fail), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("4006")) {
                        ToastUtils.showWithDuration(getString(R.string.pay_fail), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("4010")) {
                        ToastUtils.showWithDuration(getString(R.string.re_bind), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("6000")) {
                        ToastUtils.showWithDuration(getString(R.string.upgrade), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("6001")) {
                        ToastUtils.showWithDuration(getString(R.string.cancel_pay), Toast.LENGTH_SHORT);
                    } else if (payResult.resultStatus.equals("7001")) {
                        ToastUtils.showWithDuration(getString(R.string.web_pay_fail), Toast.LENGTH_SHORT);
                    }
                    break;
                case 293:
                    ApiResult msg2 = (ApiResult) msg.obj;
                    ToastUtils.showWithDuration(msg2.getRes_code() + ":" + msg2.getRes_message(), Toast.LENGTH_SHORT);
                    break;
                case 294:
                    ApiResult msgResult1 = (ApiResult) msg.obj;
                    ToastUtils.showWithDuration(msgResult1.getRes_code() + ":" + msgResult1.getRes_message(), Toast.LENGTH_SHORT);

                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which is the empty
            // default here.
            return false;
        }
    });

    /**
     * 通过支付宝接口获取支付信息
     */
    public void payByAlipay(double money) {
        // The token is read from the cached driver in DriverApp, not from the driverInfo field,
        // and enqueue returns at once, so the outcome arrives in the callbacks below.
        Call<NormalBody> HTTP_CALL = ApiClient.createService(ApiService.class).aliPrepay(DriverApp.getInstance().getDriverInfo().employToken, "android", money);
        HTTP_CALL.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // Only HTTP 200 bodies are read; any other status goes to onFailure, so the user
                // sees the same generic error as for a network failure.
                if (response.code() == 200) {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        // On code 0, data holds the order string that the Alipay SDK expects.
                        final String payUrl = normalBody.data.getAsString();
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread, and its result is posted back to payHandler with what 0.
                        new Thread() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PayCentreActivity.this);
                                // 调用支付接口，&&获取支付结果
                                String pay_result = alipay.pay(payUrl, true);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = pay_result;
                                payHandler.sendMessage(msg);
                            }
                        }.start();
                    } else {
                        // Nonzero server codes are turned into text by ApiClient.errorMessage.
                        ToastUtils.show(ApiClient.errorMessage(PayCentreActivity.this, normalBody.code));
                    }
                } else {
                    // Passing nulls is harmless because onFailure ignores both arguments.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // -100 is the fixed code that this class passes for every transport failure and
                // every non-200 reply.
                ToastUtils.show(ApiClient.errorMessage(PayCentreActivity.this, -100));
            }
        });
    }

    /**
     * Fetches the driver record for the current token and replaces driverInfo. It stamps
     * updateTime with the current time before updateBasic, then shows the new virtual balance, so
     * the balance on screen follows the server after each resume.
     */
    public void loadDriverInfo() {
        Call<NormalBody> HTTP_CALL = ApiClient.createService(ApiService.class).getEmploy(DriverApp.getInstance().getDriverInfo().employToken);
        HTTP_CALL.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        Gson gson = new Gson();
                        driverInfo = gson.fromJson(normalBody.data, DriverInfo.class);
                        driverInfo.updateTime = System.currentTimeMillis();
                        driverInfo.updateBasic();
                        pay_balance.setText(driverInfo.virtual + "");
                    } else {
                        ToastUtils.show(ApiClient.errorMessage(PayCentreActivity.this, normalBody.code));
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(PayCentreActivity.this, -100));
            }
        });
    }

    /**
     * 微信支付
     */
    public void payByWeixin(double money) {
        // The server reply is parsed as a JSON object: a retcode key marks an error whose retmsg
        // is shown, and otherwise the object's fields fill a PayReq for the WeChat SDK.
        Call<NormalBody> HTTP_CALL = ApiClient.createService(ApiService.class).wxPrepay(DriverApp.getInstance().getDriverInfo().employToken, "android", money);
        HTTP_CALL.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    NormalBody normalBody = response.body();
                    // Logs data before code is checked, so data must be present even on an error
                    // reply.
                    LogUtil2.debug("wechatPayData", normalBody.data.toString());
                    if (normalBody.code == 0) {
                        try {
                            // data is a Gson element, so toString yields its JSON text, which
                            // org.json parses again.
                            JSONObject json = new JSONObject(normalBody.data.toString());
                            if (!json.has("retcode")) {
                                PayReq req = new PayReq();
                                // Each getString throws JSONException when its key is missing;
                                // that exception is only printed, so the user sees no message.
                                req.appId = json.getString("appid");
                                req.partnerId = json.getString("partnerid");
                                req.prepayId = json.getString("prepayid");
                                req.nonceStr = json.getString("noncestr");
                                req.timeStamp = json.getString("timestamp");
                                req.packageValue = json.getString("package");
                                req.sign = json.getString("sign");
                                req.extData = "app data";

                                LogUtil2.debug("wxPay", "正常调起支付");
                                // The WeChat API object is created with the appid taken from the
                                // server reply, and sendReq then passes the request to the WeChat
                                // app.
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(PayCentreActivity.this, req.appId);
                                payHandler.sendEmptyMessage(12);
                                msgApi.sendReq(req);
                            } else {
                                LogUtil2.verbose("PAY_GET", "返回错误" + json.getString("retmsg"));
                                payHandler.sendEmptyMessage(12);
                                ToastUtils.showWithDuration(getString(R.string.error) + json.getString("retmsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(ApiClient.errorMessage(PayCentreActivity.this, normalBody.code));
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(PayCentreActivity.this, -100));
            }
        });
    }

    /**
     * 银联支付
     *
     * @param money
     */
    public void payByUnionPay(double money) {
        // Same request flow as the other pay methods, but the reply's data is a transaction number
        // for the UnionPay control.
        Call<NormalBody> HTTP_CALL = ApiClient.createService(ApiService.class).unionPay(DriverApp.getInstance().getDriverInfo().employToken, "android", money);
        HTTP_CALL.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    NormalBody normalBody = response.body();
                    if (normalBody.code == 0) {
                        // data is a JSON string element, so its toString keeps the surrounding
                        // quotes; stripping every quote leaves the bare number, e.g. "\"123\""
                        // becomes 123.
                        String tn = normalBody.data.toString().replace("\"", "");
                        // The UnionPay control reports back through onActivityResult with a
                        // pay_result extra.
                        UPPayAssistEx.startPay(PayCentreActivity.this, null, null, tn, "00");
                    } else {
                        ToastUtils.show(ApiClient.errorMessage(PayCentreActivity.this, normalBody.code));
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(PayCentreActivity.this, -100));
            }
        });

    }

    /**
     * 初始化充值选项
     */
    public void initPayOptions() {
        // Preset sums come from preferences with -1 as default, so an unset preset shows -1. cash1
        // also serves as the minimum that every pay button enforces.
        int cash1 = (int) PrefsUtil.get(PayCentreActivity.this, "payCash1", -1);
        int cash2 = (int) PrefsUtil.get(PayCentreActivity.this, "payCash2", -1);
        int cash3 = (int) PrefsUtil.get(PayCentreActivity.this, "payCash3", -1);
        // The Alipay and WeChat rows stay visible only when their flags are true; both flags
        // default to false, so missing settings hide the rows.
        boolean aliPay = (boolean)PrefsUtil.get(PayCentreActivity.this,"aliPay",false);
        boolean weixinPay = (boolean)PrefsUtil.get(PayCentreActivity.this,"weixinPay",false);
        LogUtil2.verbose("payTest",weixinPay + "");
        LogUtil2.verbose("payTest",aliPay + "");
        // Shows the cached balance right away; loadDriverInfo later overwrites it with the server
        // value.
        driverInfo = DriverApp.getInstance().getDriverInfo();
        pay_balance.setText(driverInfo.virtual + "");
        SettingInfo.findOne();
        pay_100yuan.setText(cash1 + "");
        pay_300yuan.setText(cash2 + "");
        pay_500yuan.setText(cash3 + "");
        // amount starts at the first preset before any checkbox event fires.
        amount = cash1;
        // The UnionPay row is always hidden here, whatever the settings say.
        payUnion.setVisibility(View.GONE);

        if(!aliPay){
            pay_zhiFuBao.setVisibility(View.GONE);
        }

        if(!weixinPay){
            pay_wenXin.setVisibility(View.GONE);
        }

        pay_wenXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guards as the other buttons. 0 means the custom field is focused but empty
                // or unparsable, and anything below cash1 is refused; for example, with cash1 =
                // 100 a typed 50 shows the minimum message.
                if (amount == 0) {
                    ToastUtils.show(getString(R.string.recharge_sum));
                    return;
                }
                if (amount < cash1) {
                    ToastUtils.show(getString(R.string.zhishaochong) + cash1 + getString(R.string.yuan));
                    return;
                }
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(PayCentreActivity.this);
                builder.setTitle(getString(R.string.noti));
                builder.setMessage(getString(R.string.wx_pay) + amount + getString(R.string.yuanma));
                // The WeChat install check runs only after the user confirms, so the dialog
                // appears even when WeChat is absent.
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    //调用安装程序检测接口
                    if (!AppUtil.isWeChatInstalled(PayCentreActivity.this)) {
                        ToastUtils.show(getString(R.string.no_wx));
                    } else {
                        //可以使用微信
                        payByWeixin(amount);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        pay_zhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amount == 0) {
                    ToastUtils.show(getString(R.string.recharge_sum));
                    return;
                }
                if (amount < cash1) {
                    ToastUtils.show(getString(R.string.zhishaochong) + cash1 + getString(R.string.yuan));
                    return;
                }
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(PayCentreActivity.this);
                builder.setTitle(getString(R.string.noti));
                builder.setMessage(getString(R.string.zfb_pay) + amount + getString(R.string.yuanma));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // amount is read when OK is pressed, not when the dialog opened.
                        payByAlipay(amount);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });
        payUnion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amount == 0) {
                    ToastUtils.show(getString(R.string.recharge_sum));
                    return;
                }
                if (amount < cash1) {
                    ToastUtils.show(getString(R.string.zhishaochong) + cash1 + getString(R.string.yuan));
                    return;
                }
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(PayCentreActivity.this);
                builder.setTitle(getString(R.string.noti));
                builder.setMessage(getString(R.string.union_pay) + amount + getString(R.string.yuanma));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        payByUnionPay(amount);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();


            }
        });
        pay_100yuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking a preset sets amount, then empties and unfocuses the custom field and
                // unchecks the other two presets. The emptied text leaves amount alone because the
                // text watcher ignores blank input.
                if (isChecked) {
                    amount = cash1;
                    AppUtil.hideKeyboard(PayCentreActivity.this);
                    pay_custom.setText("");
                    pay_custom.clearFocus();
                    pay_300yuan.setChecked(false);
                    pay_500yuan.setChecked(false);
                } else if (!pay_custom.hasFocus() && !pay_300yuan.isChecked() && !pay_500yuan.isChecked()) {
                    pay_100yuan.setChecked(true);
                }
            }
        });
        pay_300yuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same rules as the first preset, with cash2 as the sum.
                    amount = cash2;
                    AppUtil.hideKeyboard(PayCentreActivity.this);
                    pay_custom.setText("");
                    pay_custom.clearFocus();
                    pay_100yuan.setChecked(false);
                    pay_500yuan.setChecked(false);
                } else if (!pay_custom.hasFocus() && !pay_100yuan.isChecked() && !pay_500yuan.isChecked()) {
                    pay_300yuan.setChecked(true);

                }
            }
        });
        pay_500yuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same rules as the first preset, with cash3 as the sum.
                    amount = cash3;
                    AppUtil.hideKeyboard(PayCentreActivity.this);
                    pay_custom.setText("");
                    pay_custom.clearFocus();
                    pay_300yuan.setChecked(false);
                    pay_100yuan.setChecked(false);
                } else if (!pay_custom.hasFocus() && !pay_300yuan.isChecked() && !pay_100yuan.isChecked()) {
                    pay_500yuan.setChecked(true);
                }
            }
        });
        pay_custom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the custom field clears all presets and resets amount to 0 until a
                // number is typed. The unchecks do not bounce back because the field already has
                // focus when the checkbox listeners test it.
                if (hasFocus) {
                    pay_100yuan.setChecked(false);
                    pay_300yuan.setChecked(false);
                    pay_500yuan.setChecked(false);
                    amount = 0;
                }
            }
        });
        pay_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text leaves amount unchanged; for example, typing 5 and then deleting it
                // keeps 5. Text that does not parse sets 0, so "12.5" gives 12.5 and "." gives 0.
                if (StringUtils2.notBlank(s.toString())) {
                    try {
                        amount = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, whatever its request or result code.
        if (data == null) {
            return;
        }

        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // The comparison ignores case, and any other value shows no message.
        if (str.equalsIgnoreCase("success")) {
            ToastUtils.show("支付成功");
        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtils.show("支付失败！");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtils.show("你已取消了本次订单的支付！");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_centre);
        // Views must be bound before initPayOptions, which reads and wires them.
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initPayOptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, including after a payment app
        // closes, so the balance is refetched each time.
        loadDriverInfo();
    }
}
