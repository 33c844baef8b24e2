/*
 * Logs a driver in over Retrofit, chains two more asynchronous requests, and then opens the work
 * screen. login and loginWithVerifyCode collect the device and push identifiers and post the
 * credentials. When the body code is 0 they store the login flag, the chosen credentials and the
 * payment options, and then call fetchEmploy. fetchEmploy saves the driver record and its id and
 * calls fetchSettings, which copies the car and job type into that record and calls enterWork. A
 * non-200 status, a nonzero body code or a network failure at any step shows a toast and calls
 * view.onRetry, which ends the chain. requestVerifyCode opens a code dialog whose completion calls
 * loginWithVerifyCode.
 */
package app.order.action;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.AlliancePayment;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CodeBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LoginResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.register.RegisterActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.WebBrowserActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.InputVCodeDialog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.PrefsUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import app.settle.ViewCallback;

import app.config.AppConfig;
import app.config.KeyConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.yanzhenjie.permission.AndPermission;

/**
 * Holds a context and a view callback, and every request result is reported through that callback
 * on the Retrofit callback thread.
 */
public class LoginHelper {
    /**
     * Used to start activities, read package info and write preferences. enterWork casts it to
     * Activity, so the context passed in must be an Activity for a successful login to reach the
     * work screen.
     */
    public Context context;
    /**
     * onRetry is called whenever a chain stops, on error and also just before the work screen
     * opens. setLoading(false) is called at the start of each login.
     */
    public ViewCallback view;
    /**
     * Written by checkAndRequestPermissions and by the AndPermission callbacks it registers, so it
     * can change after that method has returned.
     */
    public boolean permissionGranted = false;
    /**
     * hasPermissions is true only when every entry here is held, and the same array is what the
     * runtime request asks for.
     */
    public String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS
    };

    public LoginHelper(ViewCallback viewCallback, Context context) {
        this.context = context;
        this.view = viewCallback;
    }

    /**
     * Second step of the login chain: loads the driver profile using the token returned by the
     * login response. refreshTime is carried along only so it can be stored on the record.
     */
    private void fetchEmploy(String uid, final int refreshTime) {
        ApiClient.createService(ApiService.class).getEmploy(uid).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 status is sent to onFailure so it gets the same toast and retry as a
                // network error. The null arguments are never read there.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody normalBody = response.body();
                // The body's own code decides success, separately from the HTTP status that was
                // checked above.
                if (normalBody.code == 0) {
                    DriverInfo driverInfo = new Gson().fromJson(normalBody.data, DriverInfo.class);
                    // The token and the refresh time come from the login result, not from this
                    // response, so they are set on the record after parsing. updateTime is the
                    // local time in milliseconds.
                    driverInfo.employToken = uid;
                    driverInfo.refreshTokenTime = refreshTime;
                    driverInfo.updateTime = System.currentTimeMillis();
                    // The record has to be saved first: fetchSettings reloads it through
                    // DriverApp.getDriverId(), and then changes it.
                    driverInfo.saveOrUpdate();
                    final SharedPreferences preferences = AppConfig.getInstance().getPreferences();
                    SharedPreferences.Editor editor = preferences.edit();
                    // The same id goes to two stores under different keys: "driverID" in the
                    // AppConfig preferences and "DriveId" through PrefsUtil.
                    editor.putLong("driverID", driverInfo.id);
                    PrefsUtil.put(context, "DriveId", driverInfo.id);
                    editor.apply();
                    fetchSettings(uid);
                } else {
                    ToastUtils.show(ApiClient.errorMessage(context, normalBody.code));
                    view.onRetry();
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(context, -100));
                view.onRetry();
            }
        });
    }

    /**
     * Third step: loads the settings, saves them, and copies workCar and driverJobType onto the
     * stored driver record before entering work.
     */
    private void fetchSettings(String uid) {
        ApiClient.createService(ApiService.class).getSettings(uid).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                NormalBody normalBody = response.body();
                if (normalBody.code == 0) {
                    SettingInfo settingInfo = new Gson().fromJson(normalBody.data, SettingInfo.class);
                    settingInfo.save();
                    // Reads back the record that fetchEmploy saved; the two copied fields are then
                    // written back by updateWorkTypeWorkCar.
                    DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
                    driverInfo.workCar = settingInfo.workCar;
                    driverInfo.driverJobType = settingInfo.driverJobType;
                    driverInfo.updateWorkTypeWorkCar();
                    enterWork();
                } else {
                    ToastUtils.show(ApiClient.errorMessage(context, normalBody.code));
                    view.onRetry();
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(context, -100));
                view.onRetry();
            }
        });
    }

    /**
     * 保存登录返回的充值金额和支付方式
     */
    private void savePayOptions(AlliancePayment payment) {
        // Each payment field is written under a key of the same name. The object comes straight
        // from the login result, so a result without alliancePayment stops here before fetchEmploy
        // runs.
        PrefsUtil.put(context, "payCash1", payment.payCash1);
        PrefsUtil.put(context, "payCash2", payment.payCash2);
        PrefsUtil.put(context, "payCash3", payment.payCash3);
        PrefsUtil.put(context, "aliPay", payment.aliPay);
        PrefsUtil.put(context, "weixinPay", payment.weixinPay);
    }

    /**
     * 进入工作页面
     */
    private void enterWork() {
        // The loading state is ended first, the widget is refreshed, and then WorkActivity is
        // started.
        view.onRetry();
        DriverApp.getInstance().sendWidgetUpdate();
        Intent intent = new Intent(context, WorkActivity.class);
        // Passes on the "flag" extra of the intent that launched the current Activity, using 0
        // when that extra is absent.
        intent.putExtra("flag", ((Activity) context).getIntent().getIntExtra("flag", 0));
        context.startActivity(intent);
        // Called only after WorkActivity has started; what it does depends on the ViewCallback
        // implementation.
        view.onFailure();
    }

    /**
     * Requests a verification code for the account. The password and saveAc are held by the dialog
     * lambda until the user finishes entering the code.
     */
    public void requestVerifyCode(final String account, final String password, final boolean saveAc, FragmentManager manager) {
        ApiClient.createService(ApiService.class)
                .getCode(account)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        // Both callbacks call onRetry first, so the waiting state ends whatever
                        // the outcome is.
                        view.onRetry();
                        // isSuccessful accepts any 2xx status, which is wider than the exact 200
                        // check used by the other requests here.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                            return;
                        }
                        NormalBody body = response.body();
                        if (body.code == 0) {
                            CodeBean codeBean = new Gson().fromJson(body.data, CodeBean.class);
                            InputVCodeDialog dialog = new InputVCodeDialog();
                            // Being non-cancelable, the dialog can only close through its own
                            // controls. On completion it starts loginWithVerifyCode.
                            dialog.setCancelable(false);
                            dialog.setPhone(codeBean.phone);
                            dialog.setCodeInputFinish(code -> loginWithVerifyCode(account, password, saveAc, code));
                            dialog.show(manager, "vcode");
                        } else {
                            // The server's message is shown as it is, while network failures use
                            // errorMessage with -100.
                            ToastUtils.show(body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        view.onRetry();
                        ToastUtils.show(ApiClient.errorMessage(context, -100));
                    }
                });
    }

    /**
     * Password login: sends the credentials with an empty verification code as the last argument.
     */
    public void login(final String account, final String password, final boolean saveAc) {
        view.setLoading(false);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String device = AppUtil.getDeviceUdid(context);
        Build build = new Build();
        String deviceModel = Build.MODEL;
        // The push client id is cached under "ClientId" only when it is non-empty, but it is sent
        // to the server either way.
        String clientId = PushManager.getInstance().getClientid(context);
        if (!TextUtils.isEmpty(clientId)) {
            PrefsUtil.put(context, "ClientId", clientId);
        }
        String pushId = JPushInterface.getRegistrationID(context);
        String androidVersion = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // A versionName X is sent as "android-X". loginWithVerifyCode sends the bare
            // versionName.
            androidVersion = "android-" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        apiService
                .bbca(device, account, password, "3", deviceModel, clientId, pushId, androidVersion, "")
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() != 200) {
                            onFailure(null, null);
                            return;
                        }
                        NormalBody body = response.body();
                        if (body.code == 0) {
                            LoginResult result = new Gson().fromJson(body.data, LoginResult.class);
                            String uid = result.employToken; // 登录成功返回token
                            int refreshTime = result.refreshTokenTime;
                            final SharedPreferences preferences = AppConfig.getInstance().getPreferences();
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isLogin", true);
                            // When saveAc is false, the stored account and password are
                            // overwritten with "", so values saved by an earlier login are
                            // cleared.
                            if (saveAc) {
                                editor.putString("password", password);
                                editor.putString("account", account);
                            } else {
                                editor.putString("password", "");
                                editor.putString("account", "");
                            }
                            editor.apply();
                            // The "uid" key receives the account, not the token. Only this
                            // password flow writes it.
                            PrefsUtil.put(context, "uid", account);
                            savePayOptions(result.alliancePayment);
                            // The token from the login result starts the fetchEmploy →
                            // fetchSettings → enterWork chain.
                            fetchEmploy(uid, refreshTime);
                        } else {
                            ToastUtils.show(body.message);
                            view.onRetry();
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtils.show(ApiClient.errorMessage(context, -100));
                        view.onRetry();
                    }
                });
    }

    /**
     * Same flow as login, but it sends the entered code, does not cache the client id, does not
     * write "uid", and sends the version without a prefix.
     */
    public void loginWithVerifyCode(final String account, final String password, final boolean saveAc, String code) {
        view.setLoading(false);
        ApiService apiService = ApiClient.createService(ApiService.class);
        String device = AppUtil.getDeviceUdid(context);
        Build build = new Build();
        String deviceModel = Build.MODEL;
        String clientId = PushManager.getInstance().getClientid(context);
        String pushId = JPushInterface.getRegistrationID(context);
        String androidVersion;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            androidVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty version string so the request can still be sent.
            androidVersion = "";
            e.printStackTrace();
        }

        apiService
                .bbca(device, account, password, "3", deviceModel, clientId, pushId, androidVersion, code)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() != 200) {
                            onFailure(null, null);
                            return;
                        }
                        NormalBody body = response.body();
                        if (body.code == 0) {
                            LoginResult result = new Gson().fromJson(body.data, LoginResult.class);
                            String uid = result.employToken; // 登录成功返回token
                            int refreshTime = result.refreshTokenTime;
                            final SharedPreferences preferences = AppConfig.getInstance().getPreferences();
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("isLogin", true);
                            if (saveAc) {
                                editor.putString("password", password);
                                editor.putString("account", account);
                            } else {
                                editor.putString("password", "");
                                editor.putString("account", "");
                            }
                            editor.apply();
                            savePayOptions(result.alliancePayment);
                            fetchEmploy(uid, refreshTime);
                        } else {
                            ToastUtils.show(body.message);
                            view.onRetry();
                        }

                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        ToastUtils.show(ApiClient.errorMessage(context, -100));
                        view.onRetry();
                    }
                });
    }

    /**
     * Returns true at once when all PERMISSIONS are held. Otherwise it starts a runtime request
     * whose answer arrives later through the callbacks, so this path returns the field's earlier
     * value (false on a first call). Callers must read permissionGranted again after the prompt.
     */
    public boolean checkAndRequestPermissions() {
        if (AndPermission.hasPermissions(context, PERMISSIONS)) {
            permissionGranted = true;
        } else {
            AndPermission.with(context)
                    .runtime()
                    .permission(PERMISSIONS)
                    .onGranted(permissions -> permissionGranted = true)
                    .onDenied(permissions -> permissionGranted = false)
                    .start();
        }
        return permissionGranted;
    }

    /**
     * Builds the agreement page URL by appending query text to AGREEMENT_URL. For example, lat
     * 39.9 and lng 116.4 append "longitude=116.4&latitude=39.9".
     */
    public void openServiceAgreement(double lat, double lng) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("title", context.getString(R.string.fuwuxieyi));
        StringBuilder url = new StringBuilder();
        url.append(KeyConstants.AGREEMENT_URL);

        if (StringUtils2.notBlank("")) {
            url.append("acKey=&");
        }
        url.append("longitude=" + lng + "&latitude=" + lat);
        // isLogin is set to true by both login flows. When it is true, the stored driver's
        // employToken is added as a further parameter.
        boolean isLogin = AppConfig.getInstance().getPreferences().getBoolean("isLogin", false);
        if (isLogin) {
            url.append("&employToken=" + DriverApp.getInstance().getDriverInfo().employToken);
        }

        intent.putExtra("url", url.toString());
        context.startActivity(intent);
    }

    /**
     * Opens the privacy page in WebBrowserActivity with a fixed title and a fixed address.
     */
    public void openPrivacyPolicy() {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("title", "隐私政策");
        String url = "https://app.example/privacy.html";
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public void openRegister(double latitude, double longitude) {
        // A coordinate of 0 is taken to mean there is no fix yet, so a toast is shown instead of
        // opening registration. A real 0 latitude or 0 longitude is blocked in the same way.
        if (latitude == 0 || longitude == 0) {
            ToastUtils.show("定位中，请稍候..");
        } else {
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("lat", latitude);
            intent.putExtra("lng", longitude);
            context.startActivity(intent);
        }
    }
}
