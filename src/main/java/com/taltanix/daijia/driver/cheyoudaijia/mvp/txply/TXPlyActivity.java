/*
 * Collects a driver's record of a customer's car: a photo, the plate number, the brand, the gear
 * type, the driver's sex and whether the mileage is correct. A photo taken or picked through
 * TakePhotoPopup reaches takeSuccess, where it is watermarked, compressed and handed to
 * presenter.uploadCarImage. The PlyContract.View callbacks onCarNumberRecognized and
 * showCarNumberFail then set ocrStatus, which decides whether the plate is shown read-only or
 * typed by hand. Each choice is written to the "carDataSP" preferences so that reopening the
 * screen restores it, and refreshCommitButton re-checks every required field after each change.
 * Submitting goes through a TXPlyDialog confirmation to presenter.submitCarInfo.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.txply;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.utils.ImageViewFillet;
import com.taltanix.daijia.driver.cheyoudaijia.view.TXPlyDialog;
import com.jph.takephoto.app.TakePhotoActivity;

import app.util.AppUtil;
import app.util.ImageCompressor;
import app.util.OrderDataCleaner;
import app.util.StringUtils2;
import app.util.WatermarkDrawer;

import app.driver.ui.ProgressHud;

import androidx.appcompat.app.AlertDialog;

import app.config.AppManager;

import t8.OrderView;
import t8.PlyContract;

import com.jph.takephoto.model.TResult;

import java.io.File;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

public class TXPlyActivity extends TakePhotoActivity implements PlyContract.View {

    /**
     * Storage permissions requested together when storage is missing but the camera is already
     * granted.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final int REQUEST_CODE = 9527;
    //OCR识别激活状态(-1:未识别; 1：识别成功; 2:识别失败)
    public int ocrStatus = -1;
    /**
     * Result of the last validatePlate run, set only by refreshCommitButton while a plate is typed
     * by hand (ocrStatus 2).
     */
    public boolean plateValid;
    public String driverId;
    //1:自动挡、2：手动挡
    public int gear = 1;
    /**
     * 1 for the man option, 2 for the woman option, as set by the sex radio listener.
     */
    public int userSex = 1;
    /**
     * 1 when the mileage is confirmed correct, 0 when not.
     */
    public int mileIsTrue = 1;

    public OrderView presenter;
    public String orderId;

    public ProgressHud loadingDialog;

    @BindView(R.id.select_car_gear_group)
    public RadioGroup gearRadio;
    @BindView(R.id.txply_sex_check_group)
    public RadioGroup carSexRadio;
    @BindView(R.id.txply_licheng_check_group)
    public RadioGroup lichengRadio;
    @BindView(R.id.txply_image_layout)
    public RelativeLayout txplyImageLayout;
    @BindView(R.id.show_car_img_layout)
    public RelativeLayout showCarImgLayout;
    @BindView(R.id.txply_show_car_img)
    public ImageViewFillet txply_show_car_img;
    @BindView(R.id.txply_commit_btn)
    public Button txply_commit_btn;
    @BindView(R.id.txply_show_popupWindow)
    public TextView txplyShowPopupWindow;
    @BindView(R.id.txply_select_brand_edit)
    public EditText txply_select_brand_edit;
    @BindView(R.id.txply_show_car_number)
    public TextView txply_show_car_number;
    @BindView(R.id.txply_write_carnm)
    public EditText txply_write_carnm;
    @BindView(R.id.txply_carnm_fail)
    public TextView txply_carnm_fail;

    /**
     * Holds the "carDataSP" keys imgpath, carNumber, isOCR, carBrand, gear, userSex and
     * mileIsTrue; the string "0" and the int -1 mean the value has not been stored.
     */
    public SharedPreferences prefs;
    /**
     * Compression settings passed to TakePhoto; despite the name this is a CompressConfig, while
     * compressConfig below holds the CropOptions.
     */
    public CompressConfig cropOptions;
    public TakePhoto takePhoto;
    public File imageFile;
    public Uri imageUri;
    public CropOptions compressConfig;

    /**
     * Returns null when enableCompress is false. Otherwise fixWaistValue chooses between a crop
     * aspect ratio (x:y) and a fixed output size. For example, initView passes (true, false,
     * false, 1400, 2500), which gives a 1400 by 2500 output using the library's crop rather than
     * its own.
     */
    private CropOptions createCompressConfig(boolean enableCompress, boolean useOwnCompressor,
                                        boolean fixWaistValue, int x, int y) {
        if (!enableCompress) {
            return null;
        }
        CropOptions.Builder builder = new CropOptions.Builder();
        if (fixWaistValue) {
            builder.setAspectX(x).setAspectY(y);
        } else {
            builder.setOutputX(x).setOutputY(y);
        }
        builder.setWithOwnCrop(useOwnCompressor);
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_x_ply);
        // Views must be bound before initView and bindListeners run, because both dereference the
        // @BindView fields.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initData runs first because initView reads prefs, which initData opens.
        initData();
        initView();
        // Listeners are attached last, so the radio checks and setText calls in initView do not
        // fire them and do not write the restored values back.
        bindListeners();
    }

    private void initData() {
        presenter = new OrderView(this, this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        driverId = intent.getStringExtra("driverId");
        prefs = this.getSharedPreferences("carDataSP", Context.MODE_PRIVATE);

        // Runtime permission checks only apply from Android M onward. Storage (with camera when
        // also missing) is requested with request code 1, camera alone with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                //检测有无写文件和拍照权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 1);
                    } else {
                        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                    }
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                }
            } catch (Exception e) {

            }
        }
        // Only warns; the screen stays usable offline.
        if (!AppUtil.isNetworkAvailable(this)) showNoNetworkDialog();
    }

    private void initView() {
        takePhoto = getTakePhoto();
        // The CropOptions used for every capture and gallery pick in TakePhotoPopup.
        compressConfig = createCompressConfig( true, false, false, 1400, 2500);
        cropOptions = new CompressConfig.Builder()
                .setMaxSize(10240)
                .setMaxPixel(200)
                .create();
        // Turns on TakePhoto's own compression with the limits built above (10240 for size, 200
        // for pixels).
        takePhoto.onEnableCompress(cropOptions, true);

        // Restoring the OCR state first lets the plate block and refreshCommitButton match the
        // last session.
        ocrStatus = prefs.getInt("isOCR", -1);
        //已有车辆照片的处理
        if (!prefs.getString("imgpath", "0").equals("0")) {
            // Shows the saved compressed photo in place of the empty photo prompt.
            Bitmap bm = BitmapFactory.decodeFile(prefs.getString("imgpath", "0"));
            txplyImageLayout.setVisibility(View.INVISIBLE);
            showCarImgLayout.setVisibility(View.VISIBLE);
            txply_show_car_img.setImageBitmap(bm);
        }

        //车牌号码
        if (!prefs.getString("carNumber", "0").equals("0")) {
            // Status -1, or any value other than 1 and 2, leaves the plate views as the layout
            // defines them.
            switch (ocrStatus) {
                case 1:// OCR识别成功
                    txply_show_car_number.setText(prefs.getString("carNumber", "0"));
                    txply_show_car_number.setVisibility(View.VISIBLE);
                    txply_carnm_fail.setVisibility(View.GONE);
                    txply_write_carnm.setVisibility(View.GONE);
                    // carNumber must be set here because commit reuses it unchanged when ocrStatus
                    // is 1.
                    carNumber = prefs.getString("carNumber", "0");
                    break;
                case 2:// 车牌号
                    txply_write_carnm.setVisibility(View.VISIBLE);
                    txply_show_car_number.setVisibility(View.GONE);
                    carNumber = prefs.getString("carNumber", "0");
                    txply_write_carnm.setText(prefs.getString("carNumber", "0"));
                    break;
            }
        }

        //汽车品牌
        if (!prefs.getString("carBrand", "0").equals("0")) {
            txply_select_brand_edit.setText(prefs.getString("carBrand", "0"));
        }


        //汽车变幅
        if (prefs.getInt("gear", -1) != -1) {
            if (prefs.getInt("gear", -1) == 1) {
                gearRadio.check(R.id.check_automatic_gear);
            } else {
                gearRadio.check(R.id.check_manual_gear);
            }
            gear = prefs.getInt("gear", -1);
        }

        //司机性别
        if (prefs.getInt("userSex", -1) != -1) {
            if (prefs.getInt("userSex", -1) == 1) {
                carSexRadio.check(R.id.check_man);
            } else {
                carSexRadio.check(R.id.check_woman);
            }
            userSex = prefs.getInt("userSex", -1);
        }

        //汽车里程是否正确
        if (prefs.getInt("mileIsTrue", -1) != -1) {
            if (prefs.getInt("mileIsTrue", -1) == 1) {
                lichengRadio.check(R.id.check_true);
            } else {
                lichengRadio.check(R.id.check_false);
            }
            mileIsTrue = prefs.getInt("mileIsTrue", -1);
        }
        // Also covers a failed recognition whose carNumber was reset to "0", which the block above
        // skips, so an empty manual entry field is still shown.
        if (ocrStatus == 2) {
            txply_write_carnm.setVisibility(View.VISIBLE);
            txply_show_car_number.setVisibility(View.GONE);
        }
        // Run once so the button reflects the restored state before any user input.
        refreshCommitButton();
    }


    /**
     * Accepts only uppercase plates: regex1 matches 7 characters (region or letter, letter, 4
     * letters or digits, final character) and regex2 matches the 8-character form with 5 middle
     * characters. For example "AB12345" matches regex1, while "ab12345" and "AB123" fail both.
     */
    private boolean validatePlate(String licensePlate) {
        if (TextUtils.isEmpty(licensePlate)) return false;
        String regex1 = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";
        String regex2 = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{5}[A-Z0-9挂学警港澳]{1}$";
        if (licensePlate.matches(regex1) || licensePlate.matches(regex2)) {
            return true;
        }
        return false;
    }

    private void bindListeners() {
        //汽车变幅
        gearRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id; an unknown id keeps the previous gear but
                // still writes it.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.check_automatic_gear:
                        gear = 1;
                        break;
                    case R.id.check_manual_gear:
                        gear = 2;
                        break;
                }
                // apply() persists asynchronously, so the choice survives leaving the screen.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("gear", gear);
                edit.apply();
            }
        });

        //司机性别
        carSexRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.check_man:
                        userSex = 1;
                        break;
                    case R.id.check_woman:
                        userSex = 2;
                        break;
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("userSex", userSex);
                edit.apply();
            }
        });
        //汽车里程是否正确
        lichengRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.check_true:
                        mileIsTrue = 1;
                        break;
                    case R.id.check_false:
                        mileIsTrue = 0;
                        break;
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("mileIsTrue", mileIsTrue);
                edit.apply();
            }
        });

        //输入车牌号
        txply_write_carnm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit clears the error look first; refreshCommitButton shows it again if the
                // new text still fails validation.
                txply_write_carnm.setTextColor(AppUtil.getColor(R.color.gray_ff));
                txply_carnm_fail.setVisibility(View.GONE);
                refreshCommitButton();
            }
        });
    }

    //监测网络状态
    private void showNoNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前您处于无网络状态，请恢复网络完成信息上传。")
                .setPositiveButton(getString(R.string.btn_i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

   
    //拍摄图片(点击重新拍摄)
    @OnClick({R.id.txply_show_popupWindow})
    public void againPly() {
        // The instance is not kept; the popup shows itself and stays alive through the window
        // system until dismissed.
        TakePhotoPopup takePhotoPopup = new TakePhotoPopup(this, txplyShowPopupWindow);
    }

    /**
     * 拍照和选择照片按钮
     * 底部PopupWindow，通过监听接口，实现拍照功能和相册选择功能
     */
    public class TakePhotoPopup extends PopupWindow implements View.OnClickListener {

        /**
         * Builds a full-screen, focusable popup anchored at the bottom and shows it straight away,
         * so constructing it is enough to open it.
         */
        public TakePhotoPopup(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.bottom_take_layout, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is set so that touches outside the content can dismiss the
            // popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button take_photo = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button choose_photo = (Button) view.findViewById(R.id.item_popupwindows_gallery);
            Button cancel_btn = (Button) view.findViewById(R.id.item_popupwindows_cancel);

            take_photo.setOnClickListener(this);
            choose_photo.setOnClickListener(this);
            cancel_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    // A fresh target URI is created for every capture or pick. The result arrives
                    // in takeSuccess.
                    imageUri = presenter.createImageUri();
                    takePhoto.onPickFromCaptureWithCrop(imageUri, compressConfig); //拍照
                    dismiss();
                    break;
                case R.id.item_popupwindows_gallery:
                    imageUri = presenter.createImageUri();
                    // Gallery picks go through the same crop options and the same takeSuccess path
                    // as camera captures.
                    takePhoto.onPickFromGalleryWithCrop(imageUri, compressConfig);//图片选择
                    dismiss();
                    break;
                case R.id.item_popupwindows_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The parent is called first, then the original image path is read from the result.
        super.takeSuccess(result);
        ImageCompressor compressor = new ImageCompressor();
        String srcPath = result.getImage().getOriginalPath();
        WatermarkDrawer watermarkDrawer = new WatermarkDrawer();
        // Decodes the original file and draws a timestamp watermark on it before compression.
        Bitmap bitmap = watermarkDrawer.addTimestampWatermark(BitmapFactory.decodeFile(srcPath));

        // Saves a compressed copy of the watermarked bitmap and returns its path.
        String dstFilePath = compressor.saveCompressedBitmap(TXPlyActivity.this, srcPath, bitmap);
        // Null when the compressed copy could not be saved; the photo can be taken again.
        if (dstFilePath == null) {
            return;
        }
        imageFile = new File(dstFilePath);
        // Only an existing file is stored, shown and uploaded; otherwise the screen keeps its
        // previous photo state.
        if (imageFile.exists()) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("imgpath", dstFilePath);
            edit.apply();
            txplyImageLayout.setVisibility(View.INVISIBLE);
            showCarImgLayout.setVisibility(View.VISIBLE);
            txply_show_car_img.setImageBitmap(bitmap);
            //执行上传图片及ocr识别
            String authCode = "";
            String imgType = "1";
            // Uploads as image type "1" with an empty auth code; the plate result comes back
            // through onCarNumberRecognized or showCarNumberFail.
            presenter.uploadCarImage(imageFile, authCode, imgType);
        }
    }

    @Override
    public void showLoading(boolean isindeterminate) {

        // Each call replaces loadingDialog, so dismissLoading closes only the most recent one.
        loadingDialog = ProgressHud.show(this,
                StringUtils2.getStringRes(R.string.wait), false, isindeterminate, null);
    }

    @Override
    public void dismissLoading() {
        // Guarded so it is harmless when no dialog was shown or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }


    @Override
    public void onCarNumberRecognized(String carNumber) {
        // Stores the plate with isOCR 1, so a reopened screen shows it read-only through
        // initView's case 1.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("carNumber", carNumber);
        edit.putInt("isOCR", 1);
        edit.apply();

        this.carNumber = carNumber;
        txply_show_car_number.setText(carNumber);
        ocrStatus = 1;
        txply_show_car_number.setVisibility(View.VISIBLE);
        txply_carnm_fail.setVisibility(View.GONE);
        txply_write_carnm.setVisibility(View.GONE);
        refreshCommitButton();
    }

    @Override
    public void showCarNumberFail() {
        // Switches to manual entry and stores carNumber "0" with isOCR 2, so a reopened screen
        // shows an empty input field.
        txply_carnm_fail.setVisibility(View.VISIBLE);
        txply_write_carnm.setVisibility(View.VISIBLE);
        txply_write_carnm.setTextColor(AppUtil.getColor(R.color.gray_ff));
        txply_show_car_number.setVisibility(View.GONE);
        ocrStatus = 2;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("carNumber", "0");
        edit.putInt("isOCR", ocrStatus);
        edit.apply();
        refreshCommitButton();
    }

    /**
     * Disables the button when there is no recognition result (ocrStatus -1) or when the active
     * plate field is empty. A typed plate is validated, and the error is shown if it fails; a
     * valid one is stored with isOCR 2. A brand is then required. For example, with ocrStatus 2,
     * "AB12345" typed and a brand chosen, every check passes and the button is enabled.
     */
    @Override
    public void refreshCommitButton() {
        if ((TextUtils.isEmpty(txply_show_car_number.getText().toString()) && ocrStatus == 1) || ocrStatus == -1) {
            txply_commit_btn.setEnabled(false);
            txply_commit_btn.setBackgroundResource(R.drawable.later_false_btn_bg);
            return;
        } else if ((TextUtils.isEmpty(txply_write_carnm.getText().toString()) && ocrStatus == 2) || ocrStatus == -1) {
            txply_commit_btn.setEnabled(false);
            txply_commit_btn.setBackgroundResource(R.drawable.later_false_btn_bg);
            return;
        } else if (!TextUtils.isEmpty(txply_write_carnm.getText().toString()) && ocrStatus == 2) {
            //判断车牌号码格式是否正确
            plateValid = validatePlate(txply_write_carnm.getText().toString());
            if (!plateValid) {
                txply_write_carnm.setTextColor(AppUtil.getColor(R.color.text_ff000000));
                txply_carnm_fail.setVisibility(View.VISIBLE);
                txply_carnm_fail.setText("车牌输入有误，请正确输入");
                txply_commit_btn.setEnabled(false);
                txply_commit_btn.setBackgroundResource(R.drawable.later_false_btn_bg);
                return;
            } else {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("carNumber", txply_write_carnm.getText().toString());
                edit.putInt("isOCR", 2);
                edit.apply();
            }
        }

        if (TextUtils.isEmpty(txply_select_brand_edit.getText().toString())) {
            txply_commit_btn.setEnabled(false);
            txply_commit_btn.setBackgroundResource(R.drawable.later_false_btn_bg);
            return;
        }
        // The plate error is hidden only once all checks pass.
        txply_carnm_fail.setVisibility(View.GONE);
        txply_commit_btn.setEnabled(true);
        txply_commit_btn.setBackgroundResource(R.drawable.later_btn_bg);
    }

    //返回
    @OnClick({R.id.back_btn})
    public void goBack() {
        finish();
    }

    //选择汽车品牌
    @OnClick({R.id.txply_select_brand_edit})
    public void gotoSelectCarBrand() {
        Intent intent = new Intent(TXPlyActivity.this, SelectCarBrandActivity.class);
        // Request code 999 is matched in onActivityResult together with result code 666.
        startActivityForResult(intent, 999);
    }

    /**
     * Plate sent on submit: loaded from prefs, set by recognition, or for ocrStatus 2 read from
     * the input field at commit.
     */
    public String carNumber;

    /**
     * Clears every stored car field so the next order starts empty, then removes the local
     * "daijia" order and its data. orderId must be numeric text, because Long.valueOf throws on
     * null or non-numeric input.
     */
    @Override
    public void clearOrderAndExit() {
        //删除保存的车辆信息
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.apply();
        //删除订单
        DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(Long.valueOf(orderId), "daijia");
        if (dynamicOrder != null) {
            dynamicOrder.delete();
            OrderDataCleaner.deleteOrderData(dynamicOrder.orderId, dynamicOrder.orderType);
        }
        // Sends the refresh broadcast before closing the order activities and this screen.
        sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
        AppManager.getInstance().finishOrderActivities();
        finish();
    }

    @OnClick({R.id.txply_image_layout})
    public void checkImage() {
        // Same popup as againPly, opened from the empty photo area.
        TakePhotoPopup takePhotoPopup = new TakePhotoPopup(this, txplyShowPopupWindow);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a brand-picker result with code 666 is handled; its intent is expected to carry
        // "itemData".
        if (requestCode == 999 && resultCode == 666) {
            String carName = data.getStringExtra("itemData");
            txply_select_brand_edit.setText(carName);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("carBrand", carName);
            edit.apply();
            // Re-checked because the brand is the last field the button requires.
            refreshCommitButton();
        }
    }

    @OnClick({R.id.txply_commit_btn})
    public void txplyCommit() {
        // Only commit submits; close and cancel just dismiss the dialog.
        final TXPlyDialog dialog = new TXPlyDialog(this);
        dialog.setListener(new TXPlyDialog.DialogActionListener() {
            @Override
            public void close() {
                dialog.dismiss();
            }

            @Override
            public void commit() {
                // With ocrStatus 1 the recognized carNumber is kept as is; with ocrStatus 2 the
                // typed text is used.
                if (ocrStatus == 1) {
                } else if (ocrStatus == 2) {
                    carNumber = txply_write_carnm.getText().toString();
                }
                // The photo was already uploaded in takeSuccess, so only the form values and an
                // empty string in the fifth position are sent here.
                presenter.submitCarInfo(orderId, carNumber, gear, txply_select_brand_edit.getText().toString(),
                        "", userSex, mileIsTrue, ocrStatus, driverId);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        }).show();
    }
}
