/*
 * Runs the splash-screen start-up checks and reports each outcome to the DownloadListener view.
 * Control usually starts in onResume, goes through checkPermissions, then checkEnvironment
 * (signing check, root check, emulator check), then checkUpdate, and ends in either startUpdate or
 * view.refreshData. Each step that waits for a dialog or a network reply carries the chain on from
 * its callback instead of returning a result. Network work runs on the Rx io scheduler and is
 * observed on the main thread. The shared context must be an Activity, because the
 * permission-denial path casts it.
 */
package app.driver.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.UpdateInfo;
import com.taltanix.daijia.driver.cheyoudaijia.push.GDetailService;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.service.DaemonService;
import com.taltanix.daijia.driver.cheyoudaijia.service.EMPushService;
import com.igexin.sdk.PushManager;

import app.api.ApiClient;
import app.api.DriverApi;
import app.config.AppConfig;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PermissionSettingsUtils;
import app.util.PhoneStateUtil;
import app.util.SignatureUtils;
import app.util.StorageDirs;
import app.util.StringUtils2;
import app.util.ToastUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.yanzhenjie.permission.AndPermission;

import listener.Md5CheckResultListener;
import listener.OnBtnClickListener;
import model.UpdateConfig;
import update.UpdateAppUtils;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SplashPresenter implements DownloadView.Presenter {

    /**
     * Used for dialogs, services and the permission checks; the denial handler in checkPermissions
     * casts it to Activity.
     */
    public Context context;
    public DownloadView.Model model;
    public DownloadView.DownloadListener view;
    public String text = "";
    /**
     * Requested all at once in checkPermissions, and all must be granted before checkPermissions
     * returns true.
     */
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

            Manifest.permission.READ_PHONE_STATE,

            Manifest.permission.CALL_PHONE,

            Manifest.permission.READ_CONTACTS,
    };
    /**
     * Retry budget for loadSettings. Because the test is retryCount >= 0 and it starts at 3, a
     * failing request is retried four times (at counts 3, 2, 1 and 0) before the fallback runs.
     */
    public int retryCount = 3;

    public SplashPresenter(Context context, DownloadView.DownloadListener downloadListener) {
        this.context = context;
        this.view = downloadListener;
        this.model = new DownloadModel(context);

        // The daemon service is started as soon as the presenter is built, before any permission
        // or environment check.
        context.startService(new Intent(context, DaemonService.class));
    }

    /**
     * Builds the update dialog from the server's UpdateInfo. When there is no download URL, the
     * splash simply continues through view.refreshData.
     */
    private void startUpdate(UpdateInfo info) {
        UpdateAppUtils.init(context);

        if (StringUtils2.isBlank(info.downloadUrl)) {
            view.refreshData();
            return;
        }
        UpdateConfig options = new UpdateConfig();
        // update == 1 marks a forced update; the same flag also makes the download dialog always
        // show.
        options.setForce(info.update == 1);
        // The saved APK name carries the display version, for example showVersion "2.1" gives
        // "driver_2.1".
        options.setApkSaveName("driver_" + info.showVersion);
        options.setNotifyImgRes(R.mipmap.lg_launcher);
        options.setNeedCheckMd5(true);
        options.setServerVersionName(info.showVersion);
        options.setServerVersionCode(info.version);
        options.setAlwaysShowDownLoadDialog(info.update == 1);

        UpdateAppUtils.getInstance().apkUrl(info.downloadUrl)
                .updateConfig(options)
                .updateTitle("更新")
                .updateContent(info.updateContent)
                .setMd5CheckResultListener((Md5CheckResultListener) isVail -> {
                    if (!isVail) {
                        ToastUtils.show("当前安装包疑似被替换，请勿安装!");
                    }
                })
                .setOnCancelBtnClickListener((OnBtnClickListener) () -> {
                    view.refreshData();
                    return false;
                })
                .update();
    }


    /**
     * Writes the downloaded stream to file, replacing any existing file so that no leftover bytes
     * from an earlier download remain. IO failures are rethrown unchecked, so inside the Rx chain
     * they reach the observer's onError.
     */
    private void saveStreamToFile(BufferedSource responseBody, File file) {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (file.exists()) {
            file.delete();
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(file));
             BufferedSource source = responseBody) {
            sink.writeAll(source);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            throw new RuntimeException(e1);
        } catch (IOException e1) {
            e1.printStackTrace();
            throw new RuntimeException(e1);
        }
    }

    /**
     * Downloads an APK into the temp directory as CYDJ.apk and offers to install it once the
     * stream finishes.
     */
    @SuppressLint("CheckResult")
    private void downloadApk(final String url) {
        view.showProgressDialog();
        final String apkDir = StorageDirs.getTempDir() + File.separator + "CYDJ.apk";
        app.util.ApiClient.createService(DriverApi.class).download(url)
                .map(ResponseBody::source)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(responseBody -> saveStreamToFile(responseBody, new File(apkDir)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BufferedSource>() {
                    @Override
                    public void onCompleted() {
                        installApk(context, apkDir);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Resets the progress display on failure; the meaning of the boolean
                        // depends on the view's implementation.
                        view.updateDownloadProgress(0, true);
                        ToastUtils.show("下载失败");
                    }

                    @Override
                    public void onNext(BufferedSource responseBody) {
                        ToastUtils.show("下载成功");

                    }
                });
    }

    /**
     * Shown when a permission was denied permanently. Choosing "go" opens the app's settings page,
     * while cancelling re-runs checkEnvironment, so the app carries on without the permission.
     */
    private void showPermissionSettingDialog() {
        new AlertDialog.Builder(context)
                .setTitle("设置权限")
                .setMessage("正常运行应用，需要您开启对应权限，请前往设置")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSettingsUtils.openSettings(context);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkEnvironment();
                dialog.dismiss();
            }
        }).create().show();
    }

    private void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileProvider", new File(apkPath)),
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkPath),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initPush() {
        //SDK初始化传入 applicationContext
        PushManager.getInstance().initialize(context.getApplicationContext(), EMPushService.class);
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GDetailService.class);
    }

    @Override
    public void checkUpdate() {
        // Queries the backup driver API for the latest version. A network or parse error still
        // calls view.refreshData, so a failed check never blocks start-up.
        ApiClient.getInstance().driverBackupApi.getLatestVersion()
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.refreshData();
                    }

                    @Override
                    public void onNext(UpdateInfo updateInfo) {
                        int serverVersion = updateInfo.version;
                        int localVersion = AppUtil.getVersionCode(context);
                        LogUtil2.debug("ceshi", "服务器版本" + serverVersion + "本地版本-->" + localVersion);
                        // Only a strictly newer server version code starts an update; for example,
                        // server 12 against local 11 updates, while 11 against 11 continues.
                        if (serverVersion > localVersion) {
                            startUpdate(updateInfo);
                        } else {
                            view.refreshData();
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order: signing signature, then root, then emulator, then the update
     * check. A failed signature check ends the chain, and dismissing that dialog in any way clears
     * driver data. The storage directories are only created once the signature passes.
     */
    @Override
    public void checkEnvironment() {
        if (!isMd5Legal()) {
            new AlertDialog.Builder(context)
                    .setMessage("非法应用，请立即卸载")
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                    }).setOnDismissListener(dialog -> {
                        DriverApp.getInstance().clearDriverData();
                    }).create().show();
            return;
        }
        StorageDirs.createDirs();
        if (PhoneStateUtil.isRooted()) {
            view.showConfirmDialog("重要提醒", "检测到您的手机拥有root权限，存在一定的安全风险，是否仍然运行？", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                checkEmulator();
            }, (dialogInterface, i) -> DriverApp.getInstance().clearDriverData());
        } else {
            checkEmulator();
        }
    }

    /**
     * Last gate before checkUpdate. Accepting the risk continues, while declining clears driver
     * data and stops the chain.
     */
    private void checkEmulator() {
        if (PhoneStateUtil.isEmulator()) {
            view.showConfirmDialog("重要提醒", "检测到您运行在模拟器上，存在一定的安全风险，是否仍然运行？", (dia, which) -> {
                dia.dismiss();
                checkUpdate();
            }, (dia, which) -> {
                DriverApp.getInstance().clearDriverData();
            });
        } else {
            checkUpdate();
        }
    }

    @Override
    public void setLanguage() {
        Configuration config = this.context.getResources().getConfiguration();

        //设置应用App使用语言
        int user_choice_language = AppConfig.getInstance().getPreferences().getInt("user_choice_language", 1);

        switch (user_choice_language) {
            case 0:
                config.locale = Locale.getDefault();
                break;
            case 1:
                config.locale = Locale.getDefault();
                break;
            case 2:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 3:
                config.locale = Locale.TAIWAN;
                break;
            default:
                config.locale = Locale.getDefault();
                break;
        }

        //更新语言
        DriverApp.getInstance().getBaseContext().getResources().updateConfiguration(config, null);
    }

    @Override
    public boolean isMd5Legal() {
        String mainMD5 = SignatureUtils.getExpectedSignatureMd5().toLowerCase(Locale.ROOT);
        List<String> md5 = SignatureUtils.getSignatureMd5List(context.getPackageName());
        if (!md5.isEmpty()) {
            String currentMD5 = md5.get(0).replace(":", "").toLowerCase(Locale.ROOT);
            Log.i("isMd5Legal","isMd5Legal————》》\n"+mainMD5+"\n"+currentMD5);
            return mainMD5.equals(currentMD5);
        }
        return false;
    }

    @Override
    public boolean checkPermissions() {
        // Returns true at once when all permissions are held. Otherwise it shows a non-cancelable
        // explanation dialog and returns false straight away; the real outcome then arrives
        // through the AndPermission callbacks, which call checkEnvironment themselves.
        if (AndPermission.hasPermissions(context, permissions)) {
            return true;
        } else {
            new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("亲爱的司机师傅，为了您能正常使用软件，我们需要下列权限:\n" +
                            "获取位置权限-->方便管理人员根据位置为您派单\n" +
                            "读取手机状态权限-->司机与手机完成绑定防止他人登录\n" +
                            "读写外部存储权限-->存放一些资源在外部存储\n" +
                            "读取通讯录权限-->补单时快捷访问通讯录填写客户号码\n" +
                            "拨打电话权限-->联系客户与附近司机")
                    .setPositiveButton("好", (dialog, which) -> {
                        AndPermission.with(context)
                                .runtime()
                                .permission(permissions)
                                .onGranted(list -> {
                                    checkEnvironment();
                                })
                                .onDenied(list1 -> {
                                    // A denied permission whose rationale is no longer shown has
                                    // been refused permanently, so only the settings page can
                                    // grant it. Only coarse location, phone state, write storage,
                                    // contacts and call phone are checked here; any other denial
                                    // pattern continues with checkEnvironment.
                                    if (list1.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                        showPermissionSettingDialog();
                                    } else if (list1.contains(Manifest.permission.READ_PHONE_STATE) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_PHONE_STATE)) {
                                        showPermissionSettingDialog();
                                    } else if (list1.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        showPermissionSettingDialog();
                                    } else if (list1.contains(Manifest.permission.READ_CONTACTS) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_CONTACTS)) {
                                        showPermissionSettingDialog();
                                    } else if (list1.contains(Manifest.permission.CALL_PHONE) && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE)) {
                                        showPermissionSettingDialog();
                                    } else {
                                        checkEnvironment();
                                    }
                                }).start();
                        dialog.cancel();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return false;
        }
    }

    @Override
    public void loadSettings() {
        // A token is sent only when the login flag is set; otherwise the settings are fetched with
        // a null token.
        String driverToken = null;
        if (AppConfig.getInstance().getPreferences().getBoolean("isLogin", false)) {
            driverToken = DriverApp.getInstance().getDriverInfo().employToken;
        }

        view.getPresenter().add(model.getSettings(driverToken)
                .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<SettingInfo>() {
                    @Override
                    public void onNext(SettingInfo settingInfo) {
                        // Settings are saved first, then workCar and driverJobType are copied onto
                        // the stored driver record, if that record exists, so both stay in step.
                        settingInfo.save();

                        DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
                        if (driverInfo != null) {
                            driverInfo.workCar = settingInfo.workCar;
                            driverInfo.driverJobType = settingInfo.driverJobType;
                            driverInfo.updateWorkTypeWorkCar();
                        }

                        // On first launch the update dialog is shown; otherwise the splash goes
                        // straight to the next page. The same branch is repeated after retries run
                        // out.
                        if (AppConfig.getInstance().getPreferences().getBoolean("isFirstIn", true)) {
                            view.showUpdateDialog();
                        } else {
                            view.jumpToNextPage();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (retryCount >= 0) {
                            // loadSettings is called again before the counter is decremented, so
                            // each retry adds a fresh subscription to the view's presenter.
                            loadSettings();
                            retryCount--;
                        } else {
                            // After the retries the user is told about the failure, but start-up
                            // continues with whatever settings are cached.
                            ToastUtils.show(app.util.ApiClient.errorMessage(context, -100));
                            if (AppConfig.getInstance().getPreferences().getBoolean("isFirstIn", true)) {
                                view.showUpdateDialog();
                            } else {
                                view.jumpToNextPage();
                            }
                        }
                    }

                })));
    }

    /**
     * 设置媒体音量为最大
     */
    @Override
    public void setMaxVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Volume is only changed when the music stream is below its maximum. The flags show
            // the system volume UI and play a sound when it changes.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            }
        }
    }


    @Override
    public void onResume() {
        // When permissions are missing, nothing happens here; the permission dialog's callbacks
        // start checkEnvironment later.
        if (checkPermissions()) {
            checkEnvironment();
        }
    }
}
