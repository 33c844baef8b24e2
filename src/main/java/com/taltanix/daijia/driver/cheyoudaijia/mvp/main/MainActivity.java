/*
 * Runs the first screen: it builds a download progress dialog, creates a SplashPresenter and
 * starts it, and then sends the driver on to the work or login screen. The presenter drives this
 * screen through the DownloadView callbacks here, which report download progress, ask for a
 * settings reload, show a notice or yes/no dialog, or request navigation. jumpToNextPage turns the
 * incoming "flag" extra into the page number the next screen gets, using the login state and the
 * stored driver's status, and then finishes this activity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.view.BaseActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.LoginActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkActivity;

import base.BasePresenter;
import app.config.AppConfig;
import androidx.appcompat.app.AlertDialog;
import app.driver.update.DownloadView;
import app.driver.update.SplashPresenter;

public class MainActivity extends BaseActivity implements DownloadView.DownloadListener {

    public static final int FLAG_PENDING_ORDER = 6;
    public static final int FLAG_ACCEPT_ORDER = 7;


    /**
     * Created in onCreate before the presenter exists, so any callback that shows or updates it
     * finds it ready.
     */
    public ProgressDialog progressDialog;
    public SplashPresenter presenter;
    public AlertDialog dialog;

    @Override
    public void updateDownloadProgress(final int progress, final boolean complete) {
        // The default maximum of a ProgressDialog is 100, so progress is read on that scale unless
        // a maximum is set elsewhere.
        progressDialog.setProgress(progress);
        if (complete) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void refreshData() {
        // Posting to the UI thread lets the presenter call this from a background thread.
        runOnUiThread(() -> {
            presenter.loadSettings();
        });
    }

    @Override
    public void showUpdateDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.ok),(DialogInterface dialogInterface, int i)->{
                    dialogInterface.dismiss();
                })
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.will_max_value)).create();
        dialog.setCanceledOnTouchOutside(true);
        // Both the OK button and a touch outside dismiss the dialog, so either way the volume is
        // set and navigation follows.
        dialog.setOnDismissListener((DialogInterface dialogInterface)->{
                    presenter.setMaxVolume();
                    jumpToNextPage();
                });
        if (!this.isFinishing()){
            dialog.show();
        }
    }

    @Override
    public void jumpToNextPage() {
        SharedPreferences preferences = AppConfig.getInstance().getPreferences();
        boolean isLogin = preferences.getBoolean("isLogin", false);
        int page = 0;
        if (this.getIntent() != null) {
            // Without a "flag" extra, page stays 0 and is passed on unchanged.
            page = this.getIntent().getIntExtra("flag", 0);
        }
        Intent intent;
        if (isLogin) {
            // Only the two order flags are remapped; every other flag value is forwarded as it
            // came.
            DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
            if (null == driverInfo) {
                // Example: no stored driver and flag 6 or 7 gives page 2.
                if (page == FLAG_PENDING_ORDER || page == FLAG_ACCEPT_ORDER) {
                    page = 2;
                }
            } else if (driverInfo.status == 0) {
                // Status 0 maps flag 6 to page 4 and flag 7 to page 3; any other status maps 6 to
                // 1 and 7 to 3.
                if (page == FLAG_PENDING_ORDER) {
                    page = 4;
                } else if (page == FLAG_ACCEPT_ORDER) {
                    page = 3;
                }
            } else {
                if (page == FLAG_PENDING_ORDER) {
                    page = 1;
                } else if (page == FLAG_ACCEPT_ORDER) {
                    page = 3;
                }
            }
            // 已登录后，跳到司机处理订单页
            intent = new Intent(MainActivity.this, WorkActivity.class);
            intent.putExtra("flag", page);
            startActivity(intent);
        } else {
            // 未登录，跳去登录页面
            if (page == FLAG_PENDING_ORDER || page == FLAG_ACCEPT_ORDER) {
                page = 2;
            }
            intent = new Intent(MainActivity.this, LoginActivity.class);
            intent.putExtra("flag", page);
            startActivity(intent);
        }
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void showConfirmDialog(String title, String tips, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        runOnUiThread(() -> {
                    // Each call replaces the stored dialog reference, so the field holds only the
                    // most recent confirm dialog.
                    dialog = new AlertDialog.Builder(this)
                            .setTitle(title)
                            .setMessage(tips)
                            .setPositiveButton("是",yesListener)
                            .setNegativeButton("否", noListener).create();
                    dialog.show();
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which Android rejects
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        // Presenter calls run in this order: language, then push setup, then the presenter's
        // resume step, which can lead to the callbacks above.
        presenter = new SplashPresenter(this, this);
        presenter.setLanguage();
        presenter.initPush();
        presenter.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the JPush SDK that this activity has resumed.
        JPushInterface.onResume(this);
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return progressHelper;
    }
}
