/*
 * Runs the vehicle-front photo step. A photo taken or picked through PhotoPopup is rotated,
 * timestamp-watermarked and compressed in takeSuccess, then handed to ObleBexPresenter for upload
 * and plate recognition. The presenter answers through showPlateMatched, showPlateMismatch or
 * showError, which set plateChecked and the next button. The next button either forwards to
 * CarBodyCheckActivity when carbodyOpen is set, or submits the head photo here and ends in
 * onSubmitSuccess. When carCheck is "SettleActivity", upload-later is hidden and go_back only
 * shows a notice. On success the cached order is also removed and WorkActivity is opened.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapframework.commonlib.utils.Md5;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chesheng.CarBodyCheckActivity;
import com.taltanix.daijia.driver.cheyoudaijia.utils.ImageViewFillet;
import com.taltanix.daijia.driver.cheyoudaijia.view.CaveatDialog;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManualInputDialog;
import com.taltanix.daijia.driver.cheyoudaijia.view.UploadLaterDialog;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkActivity;

import java.io.File;

import app.config.AppManager;
import app.driver.ui.ProgressHud;
import app.util.AppUtil;
import app.util.ImageCompressor;
import app.util.OrderDataCleaner;
import app.util.ToastUtils;
import app.util.WatermarkDrawer;
import oblebex.ObleBexContract;
import oblebex.ObleBexPresenter;
import util.ImageRotator;

/**
 * 车头检测：拍车头照片识别车牌，与订单车牌核对后上传；可手动输入车牌或稍后上传。
 * 结果码：102 车头已上传，104 车头车身均已拍摄，199 稍后上传，177 车辆不符拒单。
 */
public class ObleBexActivity extends TakePhotoActivity implements ObleBexContract.ObleBexView {

    /**
     * Request code for CarBodyCheckActivity; onActivityResult acts only on results arriving with
     * this code.
     */
    public static final int REQUEST_CAR_BODY = 1104;
    @BindView(R.id.carnm_take_pictures)
    public TextView carnm_take_pictures;
    @BindView(R.id.camera_icon)
    public ImageView cameraIcon;
    @BindView(R.id.upload_later)
    public TextView upload_later;
    @BindView(R.id.carcheck_bottom_tv)
    public TextView carcheck_bottom_tv;
    @BindView(R.id.car_number)
    public TextView carNumber;
    @BindView(R.id.car_head_image)
    public TextView car_head_image;
    @BindView(R.id.car_number_show)
    public TextView carNumberShow;
    @BindView(R.id.car_check_main_layout)
    public RelativeLayout car_check_main_layout;
    @BindView(R.id.show_chetou)
    public ImageViewFillet show_chetou;
    @BindView(R.id.get_car_number_layout)
    public RelativeLayout get_car_number_layout;
    @BindView(R.id.car_head_next_btn)
    public Button car_head_next_btn;
    @BindView(R.id.car_number_getdata)
    public TextView car_number_getdata;
    @BindView(R.id.car_check_warning_text)
    public TextView car_check_warning_text;
    @BindView(R.id.manual_input_btn)
    public Button manual_input_btn;
    @BindView(R.id.image_remake)
    public ImageView image_remake;

    public ObleBexPresenter presenter;
    public TakePhoto takePhoto;
    public CropOptions cropOptions;
    public ProgressHud loadingDialog;
    public String orderId;
    public String plateNumber;
    public String fromSource;
    public String activityId;
    /**
     * The caller sets this flow marker; only the value "SettleActivity" changes behaviour, through
     * isSettleFlow.
     */
    public String carCheck;
    /**
     * Read with default -1 and used only to pass on to CarBodyCheckActivity.
     */
    public int status;
    /**
     * Starts from the isBody extra and is overwritten when the presenter reports through
     * setCarbodyOpen.
     */
    public boolean carbodyOpen;
    /**
     * True only after a recognised or manually entered plate matched. It is reset on every new
     * photo so an earlier match cannot enable the next button.
     */
    public boolean plateChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oble_bex);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        plateNumber = intent.getStringExtra("plateNumber");
        fromSource = intent.getStringExtra("fromSource");
        activityId = intent.getStringExtra("activityId");
        carCheck = intent.getStringExtra("carCheck");
        status = intent.getIntExtra("status", -1);
        carbodyOpen = intent.getBooleanExtra("isBody", false);
        carNumber.setText(plateNumber);
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        if (isSettleFlow()) {
            upload_later.setVisibility(View.INVISIBLE);
        }
        presenter = new ObleBexPresenter(this, this);
        takePhoto = getTakePhoto();
        // Requests a 1400 by 2500 crop output, with setWithOwnCrop(false) choosing the
        // non-built-in crop path.
        cropOptions = new CropOptions.Builder().setOutputX(1400).setOutputY(2500).setWithOwnCrop(false).create();
        // Caps compressed photos at 100 * 1024 = 102400 bytes and 800 pixels. The true flag shows
        // TakePhoto's dialog while compressing.
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(100 * 1024).setMaxPixel(800).create(), true);
        // The signature is the MD5 of the literal "activityId", the id and signKey joined; for id
        // 42 the hashed text starts "activityId42". The answer arrives later in setCarbodyOpen.
        presenter.checkCarbodyOpen(activityId, Md5.md5s("activityId" + activityId + ObleBexPresenter.signKey));
    }

    /**
     * Putting the constant first means a missing carCheck extra (null) does not throw and counts
     * as the normal flow.
     */
    public boolean isSettleFlow() {
        return "SettleActivity".equals(carCheck);
    }

    /**
     * All three tap targets open the same chooser, and the chosen photo comes back through
     * takeSuccess.
     */
    @OnClick(R.id.camera_icon)
    public void cameraClock() {
        new PhotoPopup(this, carcheck_bottom_tv);
    }

    @OnClick(R.id.show_chetou)
    public void againTakePhoto() {
        new PhotoPopup(this, carcheck_bottom_tv);
    }

    @OnClick(R.id.image_remake)
    public void imageRemake() {
        new PhotoPopup(this, carcheck_bottom_tv);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getOriginalPath();
        // Rotates the decoded bitmap by the degree ImageRotator reads from the file before the
        // watermark is drawn, so the stamp sits on the upright image.
        Bitmap bitmap = ImageRotator.rotateBitmap(ImageRotator.readDegree(path), BitmapFactory.decodeFile(path));
        bitmap = new WatermarkDrawer().addTimestampWatermark(bitmap);
        String compressedPath = new ImageCompressor().saveCompressedBitmap(this, path, bitmap);
        // Null when the compressed copy could not be saved; the photo can be taken again.
        if (compressedPath == null) {
            return;
        }
        File imageFile = new File(compressedPath);
        car_check_main_layout.setVisibility(View.INVISIBLE);
        show_chetou.setVisibility(View.VISIBLE);
        show_chetou.setImageBitmap(bitmap);
        image_remake.setVisibility(View.VISIBLE);
        BDLocation location = DriverApp.getInstance().getBdLocation();
        // Without a location fix, latitude, longitude and address are sent as empty strings. The
        // size is in kilobytes, so a 153600-byte file gives 150.0.
        presenter.saveImageInfo(AppUtil.DateFormatter.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), activityId,
                location == null ? "" : String.valueOf(location.getLatitude()), location == null ? "" : String.valueOf(location.getLongitude()),
                location == null ? "" : location.getAddrStr(), String.valueOf(DriverApp.getInstance().getDriverId()), fromSource,
                imageFile.length() / 1024f);
        // Cleared before the upload so the next button stays off until this photo's result
        // arrives.
        plateChecked = false;
        showLoading();
        // The presenter compares the recognised plate with the order's plateNumber and replies
        // through the show callbacks.
        presenter.upload(imageFile, plateNumber, "1");
    }

    public void showLoading() {
        loadingDialog = ProgressHud.show(this, getString(R.string.wait), false, false, null);
    }

    @Override
    public void hideLoading() {
        // loadingDialog exists only after showLoading has run, hence the null check.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void showPlateMatched(String plateNumber) {
        get_car_number_layout.setVisibility(View.VISIBLE);
        carNumberShow.setText(plateNumber);
        car_check_warning_text.setVisibility(View.GONE);
        manual_input_btn.setVisibility(View.GONE);
        plateChecked = true;
        // Records "1" as the upload type for a recognised plate; the manual path in onApply
        // overwrites it afterwards.
        presenter.saveUploadPlateNumberType("1");
        setUploadEnabled(true);
    }

    @Override
    public void showPlateMismatch(String plateNumber) {
        get_car_number_layout.setVisibility(View.VISIBLE);
        carNumberShow.setText(plateNumber);
        car_check_warning_text.setVisibility(View.VISIBLE);
        manual_input_btn.setVisibility(View.VISIBLE);
        plateChecked = false;
        setUploadEnabled(false);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
        // Treats any error as an unrecognised plate with empty text. That shows the manual-input
        // button and disables next.
        showPlateMismatch("");
    }

    @Override
    public void onUploadFailed() {
        ToastUtils.show(getString(R.string.car_upload_fail));
    }

    @Override
    public void onSubmitFailed() {
        hideLoading();
        ToastUtils.show(getString(R.string.car_upload_fail));
    }

    @Override
    public void setUploadEnabled(boolean enabled) {
        car_head_next_btn.setEnabled(enabled);
        car_head_next_btn.setBackgroundResource(enabled ? R.drawable.later_btn_bg : R.drawable.later_false_btn_bg);
    }

    @Override
    public void setCarbodyOpen(boolean isOpen) {
        carbodyOpen = isOpen;
        // Re-applies the button state from plateChecked, so a late presenter answer never enables
        // the button before a plate matched.
        setUploadEnabled(plateChecked);
    }

    @OnClick(R.id.manual_input_btn)
    public void manualInput() {
        // The final flag tells the dialog whether no plate was recognised, judged by the shown
        // plate text being empty.
        final ManualInputDialog dialog = new ManualInputDialog(this, getString(R.string.car_plate_mismatch),
                TextUtils.isEmpty(carNumberShow.getText()));
        dialog.setManualInputListener(new ManualInputDialog.ManualInputListener() {
            @Override
            public void onJudanClick() {
                dialog.dismiss();
                // Result code 177 means the vehicle did not match and the order is refused.
                setResult(177);
                finish();
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onApply() {
                if (presenter.matchesPlateNumber(plateNumber, dialog.getInput())) {
                    dialog.dismiss();
                    showPlateMatched(dialog.getInput());
                    // This runs after showPlateMatched has stored "1", so "2" is the value that
                    // remains. Swapping the two lines would record a manual entry as recognised.
                    presenter.saveUploadPlateNumberType("2");
                } else {
                    ToastUtils.show(getString(R.string.car_plate_mismatch));
                }
            }
        }).show();
    }

    @OnClick(R.id.upload_later)
    public void uploadLater() {
        new UploadLaterDialog(this, AppUtil.DateFormatter.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"),
                getString(R.string.car_head_later_title)).setListener(new UploadLaterDialog.Listener() {
            @Override
            public void onLaterClick() {
                // Marks the step deferred and reports it with the literal string "null" as the
                // project and type "0".
                presenter.markUploadLater();
                presenter.updateUpload(orderId, "1", "null", "0");
                setResult(199);
                finish();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onJudanClick() {
                setResult(177);
                finish();
            }
        }).show();
    }

    /**
     * 车身检查开启时车头随车身照片一起上传，否则在此上传车头照片
     */
    @OnClick(R.id.car_head_next_btn)
    public void upLoadImage() {
        // With the body check on, the plate photo is not submitted here, and the order's extras
        // are forwarded to the body screen.
        if (carbodyOpen) {
            Intent intent = new Intent(this, CarBodyCheckActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("plateNumber", plateNumber);
            intent.putExtra("status", status);
            intent.putExtra("fromSource", fromSource);
            intent.putExtra("activityId", activityId);
            // In settlement the body screen takes over and this screen finishes. Otherwise its
            // result returns through onActivityResult.
            if (isSettleFlow()) {
                intent.putExtra("carCheck", carCheck);
                startActivity(intent);
                finish();
            } else {
                startActivityForResult(intent, REQUEST_CAR_BODY);
            }
            return;
        }
        // Reads values kept in the obleBexImageUrl preferences, with defaults of "-1" for carhead
        // and "0" for the upload type.
        SharedPreferences imageUrl = getSharedPreferences("obleBexImageUrl", Context.MODE_PRIVATE);
        if (isSettleFlow()) {
            // Packs the head photo into JSON such as {"carhead":"<value>"} and sends its string
            // form as the project.
            JsonObject project = new JsonObject();
            project.addProperty("carhead", imageUrl.getString("carhead", "-1"));
            presenter.updateUpload(orderId, "0", String.valueOf(project), imageUrl.getString("uploadPlateNumberType", "0"));
        }
        // version stays null if the package lookup fails and is passed on as null.
        String version = null;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        showLoading();
        // The outcome comes back through onSubmitSuccess or onSubmitFailed, which both hide the
        // loading dialog.
        presenter.submitUploadLater(orderId, "carhead", "android", version);
    }

    @Override
    public void onSubmitSuccess() {
        hideLoading();
        if (!isSettleFlow()) {
            setResult(102);
            finish();
            return;
        }
        // Long.valueOf throws NumberFormatException if orderId is null or not numeric.
        DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(Long.valueOf(orderId), "daijia");
        if (dynamicOrder != null) {
            dynamicOrder.delete();
            OrderDataCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
        }
        // Broadcasts the refresh and finishes the order screens before WorkActivity is started.
        sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
        AppManager.getInstance().finishOrderActivities();
        startActivity(new Intent(this, WorkActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the body screen, 103 becomes 104 and 188 becomes 199; any other result leaves this
        // screen open.
        if (requestCode == REQUEST_CAR_BODY && (resultCode == 103 || resultCode == 188)) {
            setResult(resultCode == 103 ? 104 : 199);
            finish();
        }
    }

    @OnClick(R.id.go_back)
    public void goBack() {
        if (isSettleFlow()) {
            // Both listener methods are empty, so the dialog only informs and the screen stays
            // open.
            new CaveatDialog(this, getString(R.string.car_check_head_dialog), getString(R.string.alert_i_know))
                    .withListener(new CaveatDialog.CaveatListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * 拍照或从相册选择
     */
    public class PhotoPopup extends PopupWindow implements View.OnClickListener {

        /**
         * Fills the screen, with an empty BitmapDrawable background so that outside touches and
         * back can dismiss the popup. It shows itself as soon as it is constructed.
         */
        public PhotoPopup(Context context, View parent) {
            View view = View.inflate(context, R.layout.bottom_take_layout, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            view.findViewById(R.id.ll_popup).startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(this);
            view.findViewById(R.id.item_popupwindows_gallery).setOnClickListener(this);
            view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    // Camera and gallery both use a fresh URI from the presenter and the shared
                    // crop options, and the result returns through takeSuccess.
                    takePhoto.onPickFromCaptureWithCrop(presenter.createImageUri(), cropOptions);
                    break;
                case R.id.item_popupwindows_gallery:
                    takePhoto.onPickFromGalleryWithCrop(presenter.createImageUri(), cropOptions);
                    break;
                default:
                    break;
            }
            // Dismisses after any tap, including cancel, which falls to the default branch.
            dismiss();
        }
    }
}
