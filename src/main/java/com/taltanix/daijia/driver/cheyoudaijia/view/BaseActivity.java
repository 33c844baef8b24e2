/*
 * Base class for the app's screens: it registers eight app-internal broadcast receivers in onStart
 * and unregisters them in onStop, so they react only while the screen is started. Each receiver
 * turns one broadcast action into an app-wide response such as going offline, forced logout, a
 * no-network dialog, work-car events or a notice refresh. onCreate puts the activity on
 * AppManager's stack and onDestroy takes it off, while onPause and onResume are passed on to
 * JPush. Subclasses also get helpers for the GPS and Wi-Fi check, a loading HUD and a translucent
 * status bar.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.AppUtil;
import app.util.PhoneStateUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import app.driver.ui.ProgressHud;

import app.config.AppManager;

import helper.ProgressHelper;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Broadcast actions that the receivers below listen for; the token-expiry action is written as
     * a literal in onStart instead of a constant here.
     */
    public static final String ACTION_RECONNECTED_GETUI = "com.taltanix.daijia.driver.cheyoudaijia.view.RECONNECTED_GETUI";
    public static final String ACTION_RECONNECTED_NET = "com.taltanix.daijia.driver.cheyoudaijia.view.RECONNECTED_NET";
    public static final String ACTION_NEW_NOTICE = "com.taltanix.daijia.driver.cheyoudaijia.view.NEW_NOTICE";
    public static final String ACTION_FORCE_OFFLINE = "com.taltanix.daijia.driver.cheyoudaijia.view.FORCE_OFFLINE";

    public static final String ACTION_HAVE_ORDER_PAY = "com.taltanix.daijia.driver.cheyoudaijia.view.HAVE_ORDER_PAY";
    public static final String ACTION_LOSE_WORKCAR= "com.taltanix.daijia.driver.cheyoudaijia.view.LOSE_WORKCAR";
    public static final String ACTION_GET_WORKCAR = "com.taltanix.daijia.driver.cheyoudaijia.view.GET_WORKCAR";
    public static final String ACTION_LOC_FAILED = "com.taltanix.daijia.driver.cheyoudaijia.view.LOC_FAILED";

    /**
     * Each field gets a fresh receiver on every onStart, and onStop unregisters by these same
     * references, so a field must still hold the registered instance when onStop runs.
     */
    public GetuiReconnectReceiver getuiReconnectReceiver;
    public NetReconnectReceiver netReconnectReceiver;
    public TokenOutDateReceiver tokenOutDateReceiver;
    public NewNoticeReceiver newNoticeReceiver;
    public ForceOfflineReceiver forceOfflineReceiver;
    public LoseWorkCarReceiver loseWorkCarReceiver;
    public GetWorkCarReceiver getWorkCarReceiver;
    public LocFailedReceiver locFailedReceiver;

    public ProgressHud loadingDialog;
    /**
     * Keeps a second no-network dialog from stacking on one already open; it is cleared only when
     * the user taps OK.
     */
    public boolean netDialogShowing = false;

    /**
     * True from onResume until onStop; it is not cleared in onPause, so it stays true while the
     * screen is paused but still started.
     */
    public boolean resumed = false;

    /**
     * Created in onCreate and released in onDestroy, so it exists only for the activity's
     * lifetime.
     */
    public ProgressHelper progressHelper;


    /**
     * Returns false only when GPS is disabled; a missing GPS provider or Wi-Fi being off shows a
     * toast but leaves the result true. The dialog is not modal to the caller, so the return value
     * reflects the state at call time.
     */
    public boolean checkGpsAndWifi() {
        boolean b = true;
        if (!PhoneStateUtil.hasGpsProvider(BaseActivity.this)) {
            ToastUtils.showWithDuration(getResources().getString(R.string.no_gps),Toast.LENGTH_LONG);
        }
        if (!PhoneStateUtil.isWifiEnabled2(BaseActivity.this)) {//检验Wifi状况
            ToastUtils.showWithDuration(getResources().getString(R.string.closed_wifi),Toast.LENGTH_LONG);
        }

        if (!PhoneStateUtil.isGpsEnabled(BaseActivity.this)) {
            b = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(getResources().getString(R.string.hint));
            builder.setMessage(getResources().getString(R.string.please_open_gps));
            // The button checks GPS again when tapped, so enabling it in the meantime just closes
            // the dialog instead of reopening settings.
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!PhoneStateUtil.isGpsEnabled(BaseActivity.this)) {
                        try {//ZTE 手机特殊处理，只提示
                            if("ZTE".equalsIgnoreCase(Build.MANUFACTURER)) {
                                ToastUtils.show(getResources().getString(R.string.please_open_gps));
                            }else {
                                //跳转到设置界面的 位置信息的页面
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        } catch (Exception ex) {
                            //打开设置页面失败
                            ToastUtils.show(getResources().getString(R.string.please_open_gps));
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();

        }
        return b;
    }

    //透明化状态栏
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarTransparent() {
        // Besides the translucent flag, the first child of the content frame is made to fit system
        // windows so the layout is padded below the status bar. That child exists only after
        // setContentView; before that, only the flag is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    /**
     * Only the latest HUD is kept in loadingDialog, so dismissLoading reaches only the most
     * recently shown one.
     */
    public void showLoading(boolean cancelable) {
        loadingDialog = ProgressHud.show(BaseActivity.this, StringUtils2.getStringRes(R.string.wait), false,
                cancelable, null);
    }

    /**
     * Does nothing when no HUD was shown or it is already gone; onStop relies on this.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Takes a View so a layout can wire it through an onClick attribute; it just closes the
     * screen.
     */
    public void backAction(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHelper = new ProgressHelper();
        // Being on AppManager's stack lets finishAllActivity close this screen, as the
        // token-expiry receiver does; onDestroy removes it again.
        AppManager.getInstance().addActivity(this);
        Log.d("which", "onCreate:" + this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressHelper.release();
        AppManager.getInstance().activityStack.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // The toast warning that the user left the app appears only when AppUtil.isAppInBackground
        // reports true, with the app name filled into the Chinese message.
        if (AppUtil.isAppInBackground(this)){
            ToastUtils.showWithDuration(String.format(Locale.CHINESE,"已离开%s，注意信息安全",getString(R.string.app_name)),Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        JPushInterface.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps each register and unregister
        // paired on every start-stop cycle.
        getuiReconnectReceiver = new GetuiReconnectReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_RECONNECTED_GETUI);
        registerAppReceiver(getuiReconnectReceiver, intentFilter);

        netReconnectReceiver = new NetReconnectReceiver();
        IntentFilter netIntentFilter = new IntentFilter(ACTION_RECONNECTED_NET);
        registerAppReceiver(netReconnectReceiver, netIntentFilter);

        tokenOutDateReceiver = new TokenOutDateReceiver();
        // This action belongs to a different package prefix than the constants above, so senders
        // must use this exact string.
        IntentFilter tokenIntentFilter = new IntentFilter(
                "com.taltanix.daijia.driver.cheyoudaijia.location.TOKEN_OUT_DATE");
        registerAppReceiver(tokenOutDateReceiver, tokenIntentFilter);

        newNoticeReceiver = new NewNoticeReceiver();
        IntentFilter newNoticeFilter = new IntentFilter(ACTION_NEW_NOTICE);
        registerAppReceiver(newNoticeReceiver, newNoticeFilter);

        forceOfflineReceiver = new ForceOfflineReceiver();
        IntentFilter forceOfflineFilter = new IntentFilter(ACTION_FORCE_OFFLINE);
        registerAppReceiver(forceOfflineReceiver, forceOfflineFilter);

        loseWorkCarReceiver = new LoseWorkCarReceiver();
        IntentFilter loseWorkCarFilter = new IntentFilter(ACTION_LOSE_WORKCAR);
        registerAppReceiver(loseWorkCarReceiver, loseWorkCarFilter);

        getWorkCarReceiver = new GetWorkCarReceiver();
        IntentFilter getWorkCarFilter = new IntentFilter(ACTION_GET_WORKCAR);
        registerAppReceiver(getWorkCarReceiver, getWorkCarFilter);

        locFailedReceiver = new LocFailedReceiver();
        IntentFilter locFailedFilter = new IntentFilter(ACTION_LOC_FAILED);
        registerAppReceiver(locFailedReceiver, locFailedFilter);
    }

    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Not exported, so only broadcasts sent from inside this app reach these receivers.
        // ContextCompat.registerReceiver needs androidx.core 1.9, whose resources aapt v1 can't build; the
        // platform call registers the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onStop() {
        // unregisterReceiver throws for a receiver that is not registered; the registration in
        // onStart always precedes this call, which keeps the pairs matched. Any HUD is dismissed
        // after stopping so it does not outlive the visible screen.
        resumed = false;
        unregisterReceiver(getuiReconnectReceiver);
        unregisterReceiver(netReconnectReceiver);
        unregisterReceiver(tokenOutDateReceiver);
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(forceOfflineReceiver);
        unregisterReceiver(loseWorkCarReceiver);
        unregisterReceiver(getWorkCarReceiver);
        unregisterReceiver(locFailedReceiver);
        super.onStop();
        dismissLoading();
    }

    /**
     * Goes offline first and then exits, so the offline call runs while the app is still up.
     */
    public class ForceOfflineReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DriverApp.getInstance().goOffline();
            DriverApp.getInstance().exitApp();
        }
    }

    /**
     * Only WorkActivity shows notices; on other screens the broadcast is ignored.
     */
    public class NewNoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity activity = (WorkActivity) BaseActivity.this;
                activity.refreshNotice();
            }
        }

    }

    /**
     * Logs out, closes every tracked activity, then opens the login screen. Starting login after
     * finishAllActivity keeps the new screen out of that sweep.
     */
    public class TokenOutDateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DriverApp.getInstance().logout();

            AppManager.getInstance().finishAllActivity();
            Intent tokenIntent = new Intent();
            tokenIntent.setClass(BaseActivity.this, LoginActivity.class);
            startActivity(tokenIntent);

        }

    }

    public class NetReconnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing "flag" extra reads as 0 and counts as network lost. With flag 0 and no
            // dialog open, a dialog is shown and WorkActivity gets onNetLost. With flag 1, only
            // onNetRestored runs and any open dialog stays until OK is tapped.
            int flag = intent.getIntExtra("flag", 0);

            if (!netDialogShowing) {
                if (flag == 0) {
                    netDialogShowing = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle(StringUtils2.getStringRes(R.string.hint));
                    builder.setMessage(StringUtils2.getStringRes(R.string.no_net));
                    builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    netDialogShowing = false;
                                }
                            }).show();

                }
            }
            if (BaseActivity.this instanceof WorkActivity) {
                WorkActivity activity = (WorkActivity) BaseActivity.this;
                if (flag == 0) {
                    activity.onNetLost();
                } else {
                    activity.onNetRestored();
                }
            }
        }
    }

    /**
     * OK relaunches the app through AppUtil.launchApp; Cancel only closes the dialog.
     */
    public class GetuiReconnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(StringUtils2.getStringRes(R.string.hint));
            builder.setMessage(StringUtils2.getStringRes(R.string.yi_chang));
            builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtil.launchApp(BaseActivity.this);
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(StringUtils2.getStringRes(R.string.cancel), null);
            builder.show();
        }
    }

    /**
     * The reaction to losing the work car is left entirely to AppManager.
     */
    public class LoseWorkCarReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            AppManager.getInstance().onLoseWorkCar();
        }
    }

    /**
     * The reaction to getting a work car is also handled by AppManager.
     */
    public class GetWorkCarReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            AppManager.getInstance().onGetWorkCar();
        }
    }

    /**
     * The message comes from the receiving context, so it does not depend on this activity's
     * state.
     */
    public class LocFailedReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils.show(context.getString(R.string.lc_failed));
        }
    }
}
