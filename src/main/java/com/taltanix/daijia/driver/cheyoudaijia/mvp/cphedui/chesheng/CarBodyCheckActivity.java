/*
 * Guides a driver through photographing the left and right sides of a car, shows the shots and
 * reports them through CarBodyCheckPresenter. Tapping a camera or retake icon opens PhotoPopup,
 * which sets pendingLeftPhoto or pendingRightPhoto and starts a capture or gallery pick. TakePhoto
 * then calls takeSuccess, which rotates, watermarks and compresses the image, uploads it and saves
 * a check record stamped with the latest Baidu location fix. Image paths saved in
 * SharedPreferences let initViews restore earlier shots, and the leave button appears once both
 * image views hold a drawable. When carCheck equals "SettleActivity", the screen hides
 * upload-later and keeps the back icon from closing it.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chesheng;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.utils.ImageViewFillet;
import com.taltanix.daijia.driver.cheyoudaijia.view.CaveatDialog;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkActivity;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoActivity;

import app.carbody.CarBodyCheckContract;
import app.carbody.CarBodyCheckPresenter;
import app.config.AppManager;
import app.util.ImageCompressor;
import util.ImageRotator;
import app.util.AppUtil;
import app.util.OrderDataCleaner;
import app.util.ToastUtils;
import app.util.WatermarkDrawer;

import java.io.File;

import com.jph.takephoto.model.TResult;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import androidx.appcompat.app.AlertDialog;

/**
 * 车身检测
 */

public class CarBodyCheckActivity extends TakePhotoActivity implements CarBodyCheckContract.CarBodyCheckView {

    public static final int REQUEST_CODE = 9527;
    @BindView(R.id.car_check_right_layout)
    public RelativeLayout car_check_right_layout;
    @BindView(R.id.car_body_check_left_layout)
    public RelativeLayout car_body_check_left_layout;
    @BindView(R.id.show_car_left)
    public ImageViewFillet show_car_left;
    @BindView(R.id.show_car_right)
    public ImageViewFillet show_car_right;
    @BindView(R.id.image_left_remake)
    public ImageView image_left_remake;
    @BindView(R.id.image_right_remake)
    public ImageView image_right_remake;
    @BindView(R.id.car_body_number)
    public TextView car_body_number;
    @BindView(R.id.car_body_leave_btn)
    public Button car_body_leave_btn;
    @BindView(R.id.car_body_upload_later)
    public TextView car_body_upload_later;
    @BindView(R.id.carbody_bottom_tv)
    public TextView carbody_bottom_tv;
    public File imageFile;
    public Uri imageUri;

    /**
     * Taken from TakePhotoActivity in onCreate. The camera and gallery picks it starts return
     * through takeSuccess.
     */
    public TakePhoto uploader;
    /**
     * Shared by both the camera and the gallery branch of PhotoPopup, so both sides are cropped to
     * the same output size.
     */
    public CropOptions cameraOptions;
    public CompressConfig compressOptions;
    public CarBodyCheckPresenter carCheckPresenter;
    /**
     * Mark which side the next takeSuccess result belongs to. Each is set in PhotoPopup.onClick
     * and cleared only in its own branch of takeSuccess.
     */
    public boolean pendingLeftPhoto, pendingRightPhoto;
    public String orderId;
    public CaveatDialog caveatDialog;
    public static String isQC = "";
    public static String isUpload = "";
    /**
     * Mode flag: the exact value "SettleActivity" selects settle mode in initViews, goBack,
     * takeSuccess, showSuccess and back. Null or any other value means the normal mode.
     */
    public String carCheck;
    public int status;
    public String fromSource;
    public String activityId;
    public DynamicOrder dynamicOrder;
    public String plateNumber = "";

    /**
     * Only indices 0 and 1 are read, when initViews builds its permission request.
     */
    public static String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    public LocationClient locationClient;
    public LocationReceiver locationListener;
    /**
     * Stay 0.0 until the first fix arrives, so a photo taken before then is saved with "0.0"
     * coordinates and a null address.
     */
    public double longitude;
    public double latitude;
    public String address;

    /**
     * Returns null unless takePhoto is true. isMax picks an aspect ratio instead of a fixed output
     * size, and the height argument goes to the X axis. Example: (true, false, false, 1400, 2500)
     * gives output X 1400, output Y 2500 and setWithOwnCrop(false).
     */
    private CropOptions buildOptions(boolean takePhoto, boolean cropPhoto, boolean isMax, int height, int width) {
        if (!takePhoto) {
            return null;
        }
        CropOptions.Builder builder = new CropOptions.Builder();
        if (isMax) {
            builder.setAspectX(height).setAspectY(width);
        } else {
            builder.setOutputX(height).setOutputY(width);
        }
        builder.setWithOwnCrop(cropPhoto);
        return builder.create();
    }

    /**
     * Each fix overwrites the activity's latitude, longitude and address, so takeSuccess always
     * reads the most recent values. The radius is read but not kept.
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            CarBodyCheckActivity.this.latitude = location.getLatitude();
            CarBodyCheckActivity.this.longitude = location.getLongitude();
            location.getRadius();
            CarBodyCheckActivity.this.address = location.getAddrStr();
        }
    }

    /**
     * Starts continuous location updates as soon as the intent has been read, so a fix can already
     * exist by the time the first photo is taken.
     */
    private void initLocation() {
        locationClient = new com.baidu.location.LocationClient(getApplicationContext());     //声明LocationClient类
        //注册监听函数
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new com.baidu.location.LocationClientOption();
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        int span = 1000;
        // A value of 1000 ms is the lowest interval the option comment allows for continuous
        // updates, so fixes arrive about once a second.
        option.setScanSpan(span);
        //可选，默认false,设置是否使用gps
        option.setOpenGps(true);
        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要
        option.setNeedNewVersionRgc(true);//可选，设置是否需要新版本的逆地理编码结果

        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.setLocOption(option);

        //开启定位
        locationClient.start();

    }

    /**
     * Must run after ButterKnife.bind, because it writes into car_body_number. It must also run
     * before initViews, which reads carCheck.
     */
    private void readIntent() {

        Intent intent = getIntent();
        isQC = intent.getStringExtra("isQC");
        isUpload = intent.getStringExtra("isUpload");
        plateNumber = intent.getStringExtra("plateNumber");
        fromSource = intent.getStringExtra("fromSource");
        activityId = intent.getStringExtra("activityId");
        // The displayed plate text is what takeSuccess later passes to uploadImage.
        car_body_number.setText(plateNumber);
        orderId = intent.getStringExtra("orderId");
        carCheck = intent.getStringExtra("carCheck");
        // Defaults to -1 when the caller sends no status.
        status = intent.getIntExtra("status",-1);
        // Parses orderId as a long and looks up the local order of type "daijia". goNow deletes
        // that order if it was found.
        dynamicOrder=DynamicOrder.findByIDAndType(Long.valueOf(orderId),"daijia");
        initLocation();
    }

    /**
     * Creates the presenter, asks for permissions, and restores any photos saved earlier, then
     * decides whether the leave button can be shown yet.
     */
    private void initViews() {
        // 设置常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        carCheckPresenter = new CarBodyCheckPresenter(this, this);
        if (carCheck != null && carCheck.equals("SettleActivity")) {
            car_body_upload_later.setVisibility(View.INVISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // If storage is missing, storage and camera are requested together under request
                // code 1. Only when storage is already granted is the camera asked for alone,
                // under code 0. Any exception here is swallowed, and startup goes on.
                if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(this, new String[]{PERMISSIONS[0], PERMISSIONS[1], Manifest.permission.CAMERA}, 1);
                } else if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                }

            } catch (Exception e) {
            }
        }
        // "-1" is the sentinel for no saved path. Any other stored path hides the empty
        // placeholder and shows that image with its retake icon.
        SharedPreferences leftPreference = getSharedPreferences("leftImagePath", MODE_PRIVATE);//拿到SharedPreferences对象
        SharedPreferences rightPreference = getSharedPreferences("rightImagePath", MODE_PRIVATE);//拿到SharedPreferences对象
        if (!leftPreference.getString("leftImagePath", "-1").equals("-1")) {
            car_body_check_left_layout.setVisibility(View.INVISIBLE);
            show_car_left.setVisibility(View.VISIBLE);
            image_left_remake.setVisibility(View.VISIBLE);
            String leftImagePath = leftPreference.getString("leftImagePath", "-1");
            File leftImage = new File(leftImagePath);
            Uri leftImageUri = Uri.fromFile(leftImage);
            show_car_left.setImageURI(leftImageUri);
        }
        if (!rightPreference.getString("rightImagePath", "-1").equals("-1")) {
            car_check_right_layout.setVisibility(View.INVISIBLE);
            show_car_right.setVisibility(View.VISIBLE);
            image_right_remake.setVisibility(View.VISIBLE);
            String leftImagePath = rightPreference.getString("rightImagePath", "-1");
            File leftImage = new File(leftImagePath);
            Uri leftImageUri = Uri.fromFile(leftImage);
            show_car_right.setImageURI(leftImageUri);
        }
        // In both modes the button is shown only when both sides were restored. Only the label
        // differs: the finish label in settle mode, the go-now label otherwise.
        if (carCheck != null && carCheck.equals("SettleActivity")) {
            if (show_car_left.getDrawable() != null && show_car_right.getDrawable() != null) {
                car_body_leave_btn.setVisibility(View.VISIBLE);
                car_body_leave_btn.setText(getResources().getString(R.string.finish));
            }
        } else {
            if (show_car_left.getDrawable() != null && show_car_right.getDrawable() != null) {
                car_body_leave_btn.setVisibility(View.VISIBLE);
                car_body_leave_btn.setText(getResources().getString(R.string.go_now));
            }
        }
        // Offline, the dialog only informs the user; it blocks nothing.
        if (!AppUtil.isNetworkAvailable(this)) {
            showNoNetworkDialog();
        }
    }

    /**
     * Its single button only dismisses the dialog, so the user stays on the screen and can still
     * choose to upload later.
     */
    private void showNoNetworkDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前您处于无网络状态，可以选择稍后上传，网络正常时再完成质检")
                .setPositiveButton(getString(R.string.btn_i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Reports how the check ended. In both modes it calls uploadLater with the app version and
     * sets result code 103. Settle mode first sends the saved URLs for the car head and both sides
     * with upload state "0".
     */
    private void goBack() {
        String version = null;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // If the package lookup fails, version stays null and is passed on as null.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(carCheck != null && carCheck.equals("SettleActivity")){
            // Missing URLs are sent as "-1", the same no-value sentinel used for the image paths.
            SharedPreferences check_sp = getSharedPreferences("obleBexImageUrl", MODE_PRIVATE);//拿到SharedPreferences对象
            String carHeadUrl = check_sp.getString("carhead", "-1");
            SharedPreferences carbody_sp = getSharedPreferences("carBodyCheckImageUrl", MODE_PRIVATE);//拿到SharedPreferences对象
            String carbodyleft = carbody_sp.getString("carbodyleft", "-1");
            String carbodyright = carbody_sp.getString("carbodyright", "-1");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("carhead", carHeadUrl);
            jsonObject.addProperty("carbodyleft", carbodyleft);
            jsonObject.addProperty("carbodyright", carbodyright);
            carCheckPresenter.updateUploadState(orderId, "0", String.valueOf(jsonObject));
            carCheckPresenter.uploadLater(orderId, "android", version);
            setResult(103, new Intent());
        }else{
            carCheckPresenter.uploadLater(orderId, "android", version);
            setResult(103, new Intent());
        }
    }

    /**
     * Order matters: binding must precede readIntent, and readIntent must precede initViews. The
     * uploader is set up afterwards, which works because a pick can only start after the user taps
     * an icon.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_body_check);
        ButterKnife.bind(this);

        readIntent();
        initViews();

        uploader = getTakePhoto();
        // Gives an output of 1400 by 2500 with no aspect ratio; see buildOptions.
        cameraOptions = buildOptions(true, false, false, 1400, 2500);
        // Compression is capped at 100 * 1024 = 102400 bytes and at 800 pixels.
        compressOptions = new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create();
        uploader.onEnableCompress(compressOptions, true);
    }

    @Override
    public void onDestroy() {
        // The continuous fixes started in initLocation end with the screen.
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
        super.onDestroy();
    }

    /**
     * Runs for both the camera and the gallery path. The image is processed once and then assigned
     * to whichever side is pending.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        //拿到imagePath
        ImageCompressor imageCompressor = new ImageCompressor();
        String originalPath = result.getImage().getOriginalPath();
        // Reads the stored rotation of the picked file, so the bitmap can be turned upright before
        // the watermark is drawn on it.
        int readDegree = ImageRotator.readDegree(originalPath);
        Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
        Bitmap rotateBitmap = ImageRotator.rotateBitmap(readDegree, bitmap);
        WatermarkDrawer watermarkDrawer = new WatermarkDrawer();
        // The watermarked bitmap replaces the original, and it is both saved and shown in the
        // image view.
        bitmap = watermarkDrawer.addTimestampWatermark(rotateBitmap);
        originalPath = imageCompressor.saveCompressedBitmap(this, originalPath, bitmap);
        // Null when the compressed copy could not be saved; the photo can be taken again.
        if (originalPath == null) {
            return;
        }
        // Looked up by the app's current driver id. Its id goes into the check record.
        DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
        //拿到当前时间的时间戳
        long time = System.currentTimeMillis();
        // Uses the same moment for both sides' records if both are saved within one call. Only one
        // side is handled per call, though.
        final String currentTime = AppUtil.DateFormatter.formatDate(time, "yyyy-MM-dd HH:mm:ss");
        imageFile = new File(originalPath);
        if (imageFile.exists()) {
            // The left flag is checked first, so if both flags were set, a single result fills
            // only the left side, and the right flag stays set for the next result.
            if (pendingLeftPhoto) {
                car_body_check_left_layout.setVisibility(View.INVISIBLE);
                show_car_left.setVisibility(View.VISIBLE);
                image_left_remake.setVisibility(View.VISIBLE);
                show_car_left.setImageBitmap(bitmap);
                pendingLeftPhoto = false;
                // true marks the left side. The plate number comes from the on-screen text set in
                // readIntent.
                carCheckPresenter.uploadImage(true, imageFile, String.valueOf(car_body_number.getText()));
                SharedPreferences leftPreference = getSharedPreferences("leftImagePath", MODE_PRIVATE);//拿到SharedPreferences对象
                String leftImagePath = leftPreference.getString("leftImagePath", "");
                // Reads back the path under leftImagePath rather than using imageFile. Example: a
                // 51200-byte file is sent as 50.0.
                File file = new File(leftImagePath);
                // The size is in kB, as for the car-head photo. uploadImage above has just saved
                // imageFile's path under leftImagePath.
                float fileSize = file.length() / 1024f;
                //保存质检记录
                carCheckPresenter.saveCheckInfo(true, currentTime,activityId, String.valueOf(latitude), String.valueOf(longitude), address, String.valueOf(driverInfo.id),fromSource,fileSize);
            } else if (pendingRightPhoto) {
                car_check_right_layout.setVisibility(View.INVISIBLE);
                show_car_right.setVisibility(View.VISIBLE);
                image_right_remake.setVisibility(View.VISIBLE);
                show_car_right.setImageBitmap(bitmap);
                pendingRightPhoto = false;
                // false marks the right side, mirroring the left branch.
                carCheckPresenter.uploadImage(false, imageFile, String.valueOf(car_body_number.getText()));
                SharedPreferences rightPreference = getSharedPreferences("rightImagePath", MODE_PRIVATE);//拿到SharedPreferences对象
                String rightImagePath = rightPreference.getString("rightImagePath", "");
                File file = new File(rightImagePath);
                // Same size in kB as the left side, of the path saved under rightImagePath.
                float fileSize = file.length() / 1024f;
                //保存质检记录
                carCheckPresenter.saveCheckInfo(false, currentTime, activityId,String.valueOf(latitude), String.valueOf(longitude), address, String.valueOf(driverInfo.id),fromSource,fileSize);
            }
            //左右图片都已显示时，显示离开按钮
            if (show_car_left.getDrawable() != null && show_car_right.getDrawable() != null) {
                car_body_leave_btn.setVisibility(View.VISIBLE);
            }
            // Settle mode relabels the button after every photo, even while it is still hidden
            // because only one side is done.
            if (carCheck != null && carCheck.equals("SettleActivity")) {
                car_body_leave_btn.setText(getResources().getString(R.string.finish));
            }
            // Once any photo succeeds, upload-later is removed and does not come back on this
            // screen instance.
            car_body_upload_later.setVisibility(View.GONE);
        }
        // Checked again after each photo, so an offline user is reminded every time.
        if (!AppUtil.isNetworkAvailable(this)) {
            showNoNetworkDialog();
        }
    }

    /**
     * Called by the presenter on success. Settle mode closes without setting a result code; the
     * normal mode returns 103.
     */
    @Override
    public void showSuccess() {
        if (carCheck == null || !carCheck.equals("SettleActivity")) {
            setResult(103, new Intent());
        }
        finish();
    }

    /**
     * Only shows a toast. The photo stays on screen and the user can retake it.
     */
    @Override
    public void showError() {
        ToastUtils.show("传输错误，请再次尝试");
    }

    @Override
    public void showImageUploaded() {
    }

    /**
     * 返回
     */
    @OnClick(2131297457)
    public void back() {
        // In settle mode, both dialog buttons only dismiss it, so the back icon never closes the
        // screen. Only the normal mode finishes here.
        if (carCheck != null && carCheck.equals("SettleActivity")) {
            (caveatDialog = new CaveatDialog(this, getResources().getString(R.string.car_check_body_dialog),
                    getResources().getString(R.string.alert_i_know)))
                    .withListener(new CaveatDialog.CaveatListener() {
                        @Override
                        public void onCancel() {
                            caveatDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            caveatDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    /**
     * 重置车左的拍照
     */
    @OnClick(R.id.image_left_remake)
    public void imageLeftRemake() {
        // Retake and first take open the same popup for a side. The popup shows itself from its
        // constructor, so no reference is kept.
        new PhotoPopup(CarBodyCheckActivity.this, carbody_bottom_tv, "left");
    }

    /**
     * 重置车右的拍照
     */
    @OnClick(R.id.image_right_remake)
    public void imageRightRemake() {
        new PhotoPopup(CarBodyCheckActivity.this, carbody_bottom_tv, "right");
    }

    /**
     * 车左拍照
     */
    @OnClick(R.id.camera_left_icon)
    public void getLefPhoto() {
        new PhotoPopup(CarBodyCheckActivity.this, carbody_bottom_tv, "left");
    }

    /**
     * 车右拍照
     */
    @OnClick(R.id.camera_right_icon)
    public void getRightPhoto() {
        new PhotoPopup(CarBodyCheckActivity.this, carbody_bottom_tv, "right");
    }

    /**
     * 车左重拍拍照
     */
    @OnClick(R.id.again_left_photo)
    public void againLeftPhoto() {
    }

    /**
     * 车右重拍拍照
     */
    @OnClick(R.id.again_right_photo)
    public void againRightPhoto() {
    }

    /**
     * 完成
     */
    @OnClick(R.id.car_body_leave_btn)
    public void goNow() {
        // goBack always runs first, so the upload report and result code 103 are set even when the
        // cleanup below is skipped.
        goBack();
        // The cleanup depends on the button's current label matching this literal, not on carCheck
        // directly.
        if(car_body_leave_btn.getText().equals("完成") ){
            if(dynamicOrder!=null) {
                //清除订单信息
                dynamicOrder.delete();
                // Clears the local order record first, then any data stored under that order's id
                // and type.
                OrderDataCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
            }
            sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
            // Closes the order screens before WorkActivity is started, so this activity is not
            // left underneath it.
            AppManager.getInstance().finishOrderActivities();
            startActivity(new Intent(this, WorkActivity.class));
        }
    }

    /**
     * 补拍
     */
    @OnClick(R.id.car_body_upload_later)
    public void uploadLater() {

        // Nothing happens until the user confirms. Cancel leaves the screen as it is.
        new CaveatDialog(this,
                "在订单结束后请记得上传相应图片",
                getResources().getString(R.string.later_btn))
                .withListener(new CaveatDialog.CaveatListener() {
                    @Override
                    public void onConfirm() {
                        //标志稍后上传
                        carCheckPresenter.markUploadLater();
                        //将质检图片的状态置为稍后上传
                        carCheckPresenter.updateUploadState(orderId, "1", "null");
                        // 188 tells the caller the photos were deferred. It is distinct from the
                        // 103 set by goBack and showSuccess.
                        setResult(188);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    /**
     * The hardware back key is consumed and does nothing. Other keys return false without reaching
     * super, so the screen can only be left through its own buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return false;
    }

    /**
     * 点击拍照按钮弹出事件
     */
    public class PhotoPopup extends PopupWindow implements View.OnClickListener {
        public String side;

        /**
         * Fills the whole window from the bottom of the given anchor view and wires its three
         * buttons to onClick. The side string must be exactly "left" or "right"; any other value
         * sets no pending flag.
         */
        public PhotoPopup(Context mContext, View parent, String which_side) {
            side = which_side;
            View view = View.inflate(mContext, R.layout.bottom_take_layout, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background together with setOutsideTouchable lets a touch outside the
            // content dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btnCamera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button btnPhoto = (Button) view
                    .findViewById(R.id.item_popupwindows_gallery);
            Button btnCancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            btnCamera.setOnClickListener(this);
            btnPhoto.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Both pick branches get a new temporary URI from the presenter and reuse
            // cameraOptions, so camera and gallery images are cropped alike.
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    // A fresh temp URI is made per pick. The pending flag tells takeSuccess which side the
                    // returning image belongs to.
                    imageUri = carCheckPresenter.createTempImageUri();
                    uploader.onPickFromCaptureWithCrop(imageUri, cameraOptions);
                    if (side.equals("left")) pendingLeftPhoto = true;
                    else if (side.equals("right")) pendingRightPhoto = true;
                    dismiss();
                    break;
                case R.id.item_popupwindows_gallery:
                    imageUri = carCheckPresenter.createTempImageUri();
                    // Here the flag is set before the gallery call, unlike the camera branch, but
                    // both leave it set for takeSuccess.
                    if (side.equals("left")) pendingLeftPhoto = true;
                    else if (side.equals("right")) pendingRightPhoto = true;
                    uploader.onPickFromGalleryWithCrop(imageUri, cameraOptions);
                    dismiss();
                    break;
                // Cancel only dismisses the popup. Because no flag was set, a later result is not
                // assigned to this side.
                case R.id.item_popupwindows_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

}
