/*
 * Shows the about screen with the app version and two hidden panels that open after rapid taps:
 * the logo reveals device details and the driver's work number, and the type view reveals three
 * buttons. Each button asks for confirmation and then sends an offline request with the current
 * employ token. On success it stores that button's type number under "type" in the private
 * "selectTypeSP" preferences and clears the driver's data. onCreate must bind views before
 * initViews opens those preferences, which the offline callback later writes to.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;

import app.util.ApiClient;
import app.util.AppUtil;
import util.DeviceInfoUtil;
import app.util.ToastUtils;

import androidx.annotation.RequiresApi;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsActivity extends BaseActivity {
    public static final String TAG = "AboutUsActivity";

    @BindView(R.id.about_version)
    public TextView versionTxt;
    @BindView(R.id.select_type_btn_layout)
    public LinearLayout selectTypeLayout;
    @BindView(R.id.show_phone_data)
    public LinearLayout showPhoneDataLayout;
    @BindView(R.id.show_phone_all_data)
    public TextView show_phone_all_data;
    @BindView(R.id.show_select_type_view)
    public View show_select_type_view;

    /**
     * Longest gap, in uptime milliseconds, for a tap to count as part of a rapid run; a gap of
     * exactly 600 resets the count.
     */
    public static final long CLICK_INTERVAL_MS = 600L;
    /**
     * Opened in initViews and null until then; the offline callback reads it through
     * getSelectTypePreferences.
     */
    public SharedPreferences selectTypePreferences;

    /**
     * Counts quick taps on the type view after the first one in a run, and is compared with 5.
     */
    public int typeClickCount = 0;
    /**
     * Uptime of the previous type-view tap; it starts at 0, so the first tap's gap equals the
     * device uptime and normally resets the count.
     */
    public long lastTypeClickTime;
    public int logoClickCount = 0;
    public long lastLogoClickTime;

    /**
     * Each of the three buttons passes its own fixed type number, which is saved only if the
     * offline request succeeds.
     */
    @OnClick(R.id.testdj_btn)
    public void testdjBtn() {
        offlineAndSaveType(1002);
    }

    @OnClick(R.id.xiaoka_btn)
    public void xiaokaBtn() {
        offlineAndSaveType(1000);
    }

    @OnClick(R.id.xtdj_btn)
    public void xtdjBtn() {
        offlineAndSaveType(1001);
    }

    /**
     * 连续快速点击5次后显示选择类型的按钮
     */
    @OnClick(R.id.show_select_type_view)
    public void showSelectTypeView() {
        final long curElapsedRealtime = SystemClock.uptimeMillis();
        long interval = curElapsedRealtime - lastTypeClickTime;
        lastTypeClickTime = curElapsedRealtime;
        // Example: taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 0, 1, 2, 3, 4, 5, so the
        // layout appears on the sixth tap; a pause of 600 ms or more starts over at 0.
        if (interval < CLICK_INTERVAL_MS) {
            ++typeClickCount;
        } else {
            typeClickCount = 0;
        }

        // The equality test fires once per run, because further quick taps raise the count past 5.
        if (5 == typeClickCount) {
            try {
                selectTypeLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // The exception is only logged at info level and is not rethrown.
                Log.i(TAG, e.toString());
            }

        }
    }

    /**
     * 连续快速点击5次后显示手机信息
     */
    @OnClick(R.id.image_logo)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void xiaotuInageLogo() {
        final long curElapsedRealtime = SystemClock.uptimeMillis();
        long interval = curElapsedRealtime - lastLogoClickTime;
        lastLogoClickTime = curElapsedRealtime;
        // Same counting as the type view but with its own counter and timestamp, so taps on one
        // view never advance the other.
        if (interval < CLICK_INTERVAL_MS) {
            ++logoClickCount;
        } else {
            logoClickCount = 0;
        }

        if (5 == logoClickCount) {
            try {
                showPhoneDataLayout.setVisibility(View.VISIBLE);
                // Visibility is set before the text is built, so if any lookup throws, the panel
                // stays shown without the new text. The last line looks up the current driver by
                // id and reads its userName.
                show_phone_all_data.setText(DeviceInfoUtil.getDeviceBrand() + "\n"
                        + DeviceInfoUtil.getDeviceModel() + "\n" + "Android "
                        + DeviceInfoUtil.getAndroidVersion() + "\n"
                        + DeviceInfoUtil.getDeviceId(this) + "\n"
                        + DeviceInfoUtil.getScreenInfo(this) + "\n"
                        + "工号: " + DriverInfo.findByID(DriverApp.getInstance().getDriverId()).userName);
            } catch (Exception e) {
                Log.i(TAG, e.toString());
            }
        }
    }

    /**
     * 弹窗确认后将员工下线,并保存指定类型
     */
    private void offlineAndSaveType(final int type){
        // The request starts only from the positive button; cancel, back or an outside touch
        // closes the dialog and nothing is sent.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.hint)
                .setMessage(R.string.sure_exit)
                .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading indicator stays until onResponse or onFailure dismisses it.
                        showLoading(false);
                        ApiClient.createService(ApiService.class).offline(DriverApp.getInstance().getDriverInfo().employToken)
                                .enqueue(new Callback<NormalBody>() {
                                    @Override
                                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                                        // Any HTTP status other than 200 is handled as a transport
                                        // failure by reusing onFailure with null arguments, which
                                        // it does not read.
                                        if (response.code() != 200) {
                                            onFailure(null, null);
                                            return;
                                        }
                                        dismissLoading();
                                        // Only code 0 takes the success path; any other code is
                                        // turned into a message by ApiClient.errorMessage.
                                        final int code = response.body().code;
                                        if (code == 0) {
                                            if(AppUtil.isVoiceEnabled()){
                                                DriverApp.getInstance().speak("停止接单啦");
                                            }
                                            // The type is stored with apply, an asynchronous
                                            // write, before the driver data is cleared.
                                            SharedPreferences.Editor editor = getSelectTypePreferences(AboutUsActivity.this).edit();
                                            editor.putInt("type", type);
                                            editor.apply();
                                            DriverApp.getInstance().clearDriverData();
                                        } else {
                                            ToastUtils.show(ApiClient.errorMessage(AboutUsActivity.this, code));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<NormalBody> call, Throwable t) {
                                        dismissLoading();
                                        // -100 is passed for transport failures and non-200
                                        // replies alike, so both show the same message.
                                        ToastUtils.show(ApiClient.errorMessage(AboutUsActivity.this, -100));
                                    }
                                });
                    }
                    })
                .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        }
                    });
        Dialog resourceDialog = builder.create();
        // Touching outside dismisses the dialog the same way the cancel button does.
        resourceDialog.setCanceledOnTouchOutside(true);
        resourceDialog.show();
    }

    /**
     * Relies on ButterKnife having filled the fields; versionTxt would be null if bind had not
     * run.
     */
    public void initViews() {
        versionTxt.setText(AppUtil.getVersionName(this));
        selectTypePreferences = getSharedPreferences("selectTypeSP", Context.MODE_PRIVATE);
        // 隐藏切换类型的入口
        show_select_type_view.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before bind looks views up, and bind must run before initViews
        // uses them.
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        initViews();
    }

    /**
     * Returns the field set in initViews, so the result is null for an activity whose onCreate has
     * not run.
     */
    public static SharedPreferences getSelectTypePreferences(AboutUsActivity activity) {
        return activity.selectTypePreferences;
    }
}
