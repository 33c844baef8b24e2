/*
 * Drives the driver login screen. It enables the login button only while both account and password
 * are non-blank, and restores cached credentials and the agreement checkbox. On login it either
 * asks a LoginHelper presenter for a verification code or logs in directly, depending on a stored
 * setting. In parallel it starts a Baidu location request and keeps the first fix whose
 * coordinates are neither Double.MIN_VALUE nor zero, and passes those coordinates to the register
 * and agreement pages. The presenter calls back through ViewCallback to show or dismiss loading,
 * or to finish the activity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;

import app.config.AppConfig;
import app.order.action.LoginHelper;
import app.settle.ViewCallback;
import app.util.StringUtils2;
import app.util.ToastUtils;

import keyboard.KeyboardHelper;
import keyboard.TouchListener;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, BDLocationListener, ViewCallback {
    @BindView(R.id.root_view)
    public LinearLayout rootView;
    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.login_et_account)
    public EditText et_account;
    @BindView(R.id.login_et_password)
    public EditText et_password;
    @BindView(R.id.login_button)
    public Button btn_login;
    @BindView(R.id.checkbox_agreement)
    public CheckBox agreeCheck;
    @BindView(R.id.textPolice)
    public TextView textPolice;
    @BindView(R.id.checkbox_remember)
    public CheckBox remberPsw;

    public LoginHelper presenter;
    public KeyboardHelper keyboardHelper;
    /**
     * Stays 0.0 until onReceiveLocation accepts a fix, so a register or agreement tap before then
     * passes zero coordinates.
     */
    public double latitude;
    public double longitude;

    /**
     * Copies of the two inputs kept by the text watchers, so that each watcher can judge both
     * fields. They are preloaded from preferences in initInputListeners.
     */
    public String account;
    public String password;

    /**
     * Replaced on each startLocation call. It is stopped and unregistered there and in onDestroy.
     */
    public LocationClient locationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before init, because init and its helpers read the bound views.
        ButterKnife.bind(this);
        // Asked for separately from presenter.checkAndRequestPermissions, with request code 0.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
        setStatusBarTransparent();
        init();
        // Registered after init because the lambda calls presenter, which init creates.
        textPolice.setOnClickListener(view -> presenter.openPrivacyPolicy());
    }

    public void init(){
        // Created first so that the later steps and the click handlers have a presenter.
        presenter = new LoginHelper(this, this);
        presenter.checkAndRequestPermissions();
        // initView must run before initInputListeners. It disables the button, and the cached
        // credentials set afterwards fire the watchers, which can enable it again.
        initView();
        initInputListeners();
        startLocation();
        //恢复同意协议的勾选状态
        SharedPreferences sharedPreferences = getSharedPreferences("agreeCheckSP", Context.MODE_PRIVATE);
        // The flag is only ever written as true (in userLogin), so once the user has agreed the
        // box stays checked on later launches.
        boolean isChecked = sharedPreferences.getBoolean("isChecked", false);
        if (isChecked) {
            agreeCheck.setChecked(true);
        }
    }

    private void initView(){
        btn_login.setEnabled(false);
        initKeyboardHelper();
    }

    private void initInputListeners() {
        et_account.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                account = s.toString();
                // Both watchers apply the same test to the shared account and password fields, so
                // editing either one re-evaluates both. For example, account "a" with password ""
                // leaves the button disabled with the corners_button_press_bg background.
                if (StringUtils2.notBlank(account) && StringUtils2.notBlank(password)) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.login_button_selector);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.corners_button_press_bg);
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                if (StringUtils2.notBlank(account) && StringUtils2.notBlank(password)) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.login_button_selector);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.corners_button_press_bg);
                }
            }
        });
        //读取登录本地缓存数据
        SharedPreferences preference = AppConfig.getInstance().getPreferences();
        // password is loaded before the account text is set. The account watcher fired by that
        // setText therefore already sees the cached password and enables the button.
        password = preference.getString("password", "");
        account = preference.getString("account", "");
        // The inputs are filled only when both cached values are non-blank. Otherwise they stay
        // empty, although the account and password fields keep what was read.
        if (StringUtils2.notBlank(password) && StringUtils2.notBlank(account)) {
            et_account.setText(account);
            et_password.setText(password);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initKeyboardHelper() {
        keyboardHelper = new KeyboardHelper(this, rootView, scrollView);
        keyboardHelper.bindInput(et_account);
        keyboardHelper.setClickCallback(new ClickCallback());
        keyboardHelper.setFocusCallback(new FocusCallback());
        // The password field gets a touch listener, while the account field is attached directly
        // through bindInput.
        et_password.setOnTouchListener(new TouchListener(keyboardHelper, 6, -1));
    }

    public class ClickCallback implements KeyboardHelper.ClickListener {
        @Override
        public void onClick(int type, EditText input) {
        }
    }

    public class FocusCallback implements KeyboardHelper.FocusListener {
        @Override
        public void onFocus(int type, EditText input) {
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This listener is only registered on the two EditTexts, so the cast holds.
        EditText text = (EditText) v;
        final String content = text.getText().toString();
        if (hasFocus) {
            // A single space hides the hint while the field has focus. When focus is lost, the
            // hint comes back only if the field is still blank.
            text.setHint(" ");
            return;
        }
        switch (v.getId()) {
            case R.id.login_et_account:
                if (StringUtils2.isBlank(content)) {
                    text.setHint(getString(R.string.login_et_account));
                }
                break;
            case R.id.login_et_password:
                if (StringUtils2.isBlank(content)) {
                    text.setHint(getString(R.string.login_et_password));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first back event of a press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (keyboardHelper.isKeyboardShowing) {
                keyboardHelper.hideKeyboard();
                keyboardHelper.clearFocus();
                keyboardHelper.restoreLayout();
                // Returning without calling super keeps this back press from the activity's
                // default handling, so it closes the keyboard instead of leaving the screen.
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setLoading(boolean bool) {
        showLoading(bool);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        if (bdLocation != null) {
            // A coordinate equal to Double.MIN_VALUE or exactly 0.0 is rejected, and location
            // starts again. Otherwise the fix is stored and the client is stopped, so no further
            // callbacks arrive.
            if ((bdLocation.getLongitude() == (Double.MIN_VALUE)) || (bdLocation.getLatitude() == (Double.MIN_VALUE))
                    || (bdLocation.getLatitude() == (Double.MIN_VALUE)) || (bdLocation.getLongitude() == (Double.MIN_VALUE))
                    || (bdLocation.getLatitude() == 0.00) || (bdLocation.getLongitude() == 0.00)) {
                startLocation();
            } else {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                locationClient.stop();
            }
        }
    }

    @Override
    public void onFailure() {
        // The presenter reports a failure, and the activity closes.
        finish();
    }

    @OnClick(R.id.login_register)
    public void register() {
        //打开注册页面
        presenter.openRegister(latitude, longitude);
    }

    @OnClick(R.id.login_forget)
    public void userForget() {
        //忘记密码
        ToastUtils.show(getResources().getString(R.string.call_houtai));
    }

    @OnClick(R.id.text_agreement)
    public void userAgreement() {
        //服务协议
        presenter.openServiceAgreement(latitude, longitude);
    }

    @OnClick(R.id.login_button)
    public void userLogin() {
        // Without agreement nothing is sent; only a toast is shown.
        if (!agreeCheck.isChecked()) {
            ToastUtils.show(getString(R.string.tongyixieyi));
        } else {
            //存储登录选择勾选同意按钮
            SharedPreferences sharedPreferences = getSharedPreferences("agreeCheckSP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isChecked", true);
            editor.apply();
            //判断是否开启双因子认证来进行登录
            if (SettingInfo.findOne().doubleFactor) {
                presenter.requestVerifyCode(et_account.getText().toString(),
                        et_password.getText().toString(),
                        remberPsw.isChecked(),
                        getFragmentManager());
            } else {
                presenter.login(et_account.getText().toString(), et_password.getText().toString(), remberPsw.isChecked());
            }
        }
    }

    //开始定位
    private void startLocation() {

        // Stopping and unregistering the old client first keeps restarts from onReceiveLocation
        // from leaving several clients delivering to this listener.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        //声明LocationClient类
        locationClient = new LocationClient(this);
        //注册监听函数
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔
        option.setScanSpan(0);
        option.setNeedDeviceDirect(false);
        option.setIsNeedAddress(false);
        //可选，设置是否开启Gps定位
        option.setOpenGps(true);
        option.SetIgnoreCacheException(false);
        option.setIsNeedLocationPoiList(false);
        option.setProdName("em_driver");
        locationClient.setLocOption(option);
        // Results arrive in onReceiveLocation.
        locationClient.start();
    }


    @Override
    public void onRetry() {
        // On retry the presenter only needs the loading indicator removed.
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        // Released before super so that location callbacks stop before the activity is torn down.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        super.onDestroy();
    }
}
