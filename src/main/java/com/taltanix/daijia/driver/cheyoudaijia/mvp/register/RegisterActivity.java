/*
 * Driver sign-up screen. The user adds a profile photo and photos of an ID card, a license and a
 * car, enters name, phone, plate and a remark, ticks business types and the agreement, and the
 * form goes to DriverPresenterImpl.submitEmployApply. onCreate binds views and calls hideLoading,
 * which does the one-time setup: it creates the presenter, marks required hints, hides business
 * types that SettingInfo turns off, builds the errand-subtype list and calls finishPage to attach
 * listeners. A tap on an image records it in pendingImageView before opening the picker, and
 * onActivityResult uses that view's id to pick which path field the cropped image fills.
 * showLoading validates the form in order and submits it, and onApplyResult shows a result dialog
 * that closes itself after two seconds and, on success, ends the activity.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.register;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.common.logging.Log;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.view.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util.AppUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import app.adapter.VehicleTypeAdapter;
import app.order.mvp.OrderContract;
import app.order.mvp.DriverPresenterImpl;
import base.BasePresenter;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class RegisterActivity extends BaseActivity implements OrderContract.DriverView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Spacers paired with the daijia, zhuanche, paotui and freight checkboxes; hideLoading hides
     * each one together with its checkbox.
     */
    @BindView(R.id.space_0)
    public Space space0;
    @BindView(R.id.space_1)
    public Space space1;
    @BindView(R.id.space_2)
    public Space space2;
    @BindView(R.id.space_3)
    public Space space3;
    /**
     * Visible while any of daijia, zhuanche, freight or zhuanxian is checked, and gone when none
     * of them is; onCheckedChanged keeps this in step.
     */
    @BindView(R.id.driving_layout)
    public FrameLayout drivingLayout;
    /**
     * Visible while any of zhuanche, freight or zhuanxian is checked; daijia alone does not show
     * it.
     */
    @BindView(R.id.register_linear)
    public LinearLayout rl;
    @BindView(R.id.register_pic)
    public ImageView userPic;
    @BindView(R.id.id_card)
    public ImageView idCard;
    @BindView(R.id.car)
    public ImageView carIv;
    @BindView(R.id.driving_license)
    public ImageView drivingLicense;
    @BindView(R.id.car_tv)
    public TextView carTv;
    @BindView(R.id.id_card_tv)
    public TextView idCardTv;
    @BindView(R.id.driving_license_tv)
    public TextView driving_tv;
    @BindView(R.id.register_name)
    public EditText userName;
    @BindView(R.id.register_phone)
    public EditText userPhone;
    @BindView(R.id.register_number)
    public EditText etNum;
    @BindView(R.id.register_urgency)
    public EditText registerUrgency;
    @BindView(R.id.register_agreement)
    public CheckBox boxAgreement;
    @BindView(R.id.register_daijia)
    public CheckBox daiJa;
    @BindView(R.id.register_zhuanche)
    public CheckBox zhuanChe;
    @BindView(R.id.register_paotui)
    public CheckBox paoTui;
    @BindView(R.id.register_freight)
    public CheckBox freight;
    @BindView(R.id.register_zhuanxian)
    public CheckBox zhuanxian;
    @BindView(R.id.photo_upload)
    public TextView photoMust;
    /**
     * The car, license and ID-card labels get must or not-must text from employApplyImgNessesary,
     * and each becomes invisible once a photo fills its slot.
     */
    @BindView(R.id.car_upload)
    public TextView carMust;
    @BindView(R.id.license_upload)
    public TextView licenseMust;
    @BindView(R.id.idcard_must)
    public TextView idCardMust;
    @BindView(R.id.type)
    public TextView type;
    /**
     * Horizontal list of errand subtypes; it is visible only while paoTui is checked.
     */
    @BindView(R.id.pt_detail_recycler)
    public RecyclerView ptRecycler;

    /**
     * Cropped image paths set in onActivityResult; each stays null until a photo is chosen for
     * that slot and is passed to the presenter as is.
     */
    public String userPicPath;
    public String idCardPath;
    public String drivingLicensePath;
    public String carPath;

    public DriverPresenterImpl presenter;
    /**
     * The image slot whose tap opened the picker; onActivityResult switches on its id to decide
     * which path and preview to fill.
     */
    public ImageView pendingImageView;
    /**
     * These start at 0.0 and are replaced by the "lat"/"lng" intent extras in hideLoading;
     * loadCompanyId and openServiceAgreement use them.
     */
    public double latitude;
    public double longitude;
    /**
     * Created in hideLoading, filled by showCarTypes; showLoading reads which subtypes are
     * selected.
     */
    public VehicleTypeAdapter ptAdapter;

    /**
     * Validates the form and, if every check passes, submits it; submit() calls it. Checks run in
     * a fixed order and the first failure shows a toast and returns: photo, name, phone present
     * and all digits, at least one business type, then ID card, license and car photos only when
     * SettingInfo requires images, then the agreement.
     */
    @Override
    public void showLoading() {
        String name = userName.getText().toString();
        String phone = userPhone.getText().toString();
        // Read fresh on each submit, so the image requirement follows the current stored setting.
        SettingInfo info = SettingInfo.findOne();

        //判断头像
        if (StringUtils2.isBlank(userPicPath)) {
            showToast(getString(R.string.no_pic));
            return;
        }
        //判断姓名
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.no_name));
            return;
        }
        //判断手机号
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.no_phone));
            return;
        }
        if (!AppUtil.isDigits(phone)) {
            showToast(getString(R.string.input_legal_phone));
            return;
        }
        //判断业务类型
        if (!(paoTui.isChecked() || daiJa.isChecked() || zhuanChe.isChecked() || freight.isChecked() || zhuanxian.isChecked())) {
            showToast(getString(R.string.no_business_type));
            return;
        }
        //身份证
        if (StringUtils2.isBlank(idCardPath) && info.employApplyImgNessesary) {
            showToast(getString(R.string.no_card));
            return;
        }
        //判断车辆照片和驾驶证
        if (zhuanChe.isChecked() || freight.isChecked() || zhuanxian.isChecked()) {
            //行驶证和车辆设置为必填时，并且该路径为空，才提示没行驶证
            if ((StringUtils2.isBlank(drivingLicensePath) || StringUtils2.isBlank(carPath)) && info.employApplyImgNessesary) {
                showToast(getString(R.string.no_license));
                return;
            }
        }
        // Daijia alone needs only the license photo, not the car photo.
        if (daiJa.isChecked()) {
            if (StringUtils2.isBlank(drivingLicensePath) && info.employApplyImgNessesary) {
                showToast(getString(R.string.no_license));
                return;
            }
        }

        //是否同意协议
        if (!boxAgreement.isChecked()) {
            showToast(getString(R.string.not_agree_agreement));
            return;
        }

        // Builds busType in the fixed order daijia, zhuanche, paotui, freight, zhuanxian, adding a
        // comma only when something is already appended; e.g. zhuanche and freight checked gives
        // "zhuanche,freight". The earlier business-type check ensures it is never empty here.
        StringBuilder sb = new StringBuilder();

        if (daiJa.isChecked()) {
            sb.append("daijia");
        }
        if (zhuanChe.isChecked()) {
            if (StringUtils2.notBlank(sb.toString())) {
                sb.append(",zhuanche");
            } else {
                sb.append("zhuanche");
            }
        }
        if (paoTui.isChecked()) {
            if (StringUtils2.notBlank(sb.toString())) {
                sb.append(",paotui");
            } else {
                sb.append("paotui");
            }
        }
        if (freight.isChecked()) {
            if (StringUtils2.notBlank(sb.toString())) {
                sb.append(",freight");
            } else {
                sb.append("freight");
            }
        }

        if (zhuanxian.isChecked()) {
            if (StringUtils2.notBlank(sb.toString())) {
                sb.append(",zhuanxian");
            } else {
                sb.append("zhuanxian");
            }
        }

        String busType = sb.toString();
        String carNum = etNum.getText().toString();

        //返回paotui的子类型
        String detailJobType = "";
        // Only the paotui token contains "paotui", so this is true exactly when paoTui is checked.
        if (busType.contains("paotui")) {
            // Joins the ids of the selected subtypes with a trailing comma, then strips the last
            // character; ids 3 and 7 give "3,7," and then "3,7". If no subtype is selected, it
            // shows a toast and nothing is submitted.
            List<ZCAndPTType> ptTypes = ptAdapter.getTypes();
            for (ZCAndPTType type : ptTypes) {
                if (type.isSelected) {
                    detailJobType += type.id + ",";
                }
            }
            if (StringUtils2.isBlank(detailJobType)) {
                ToastUtils.show(getString(R.string.please_pt_detail));
                return;
            }
            detailJobType = detailJobType.substring(0, detailJobType.length() - 1);
        }

        Log.e("detailJobType", detailJobType);
        String remark = registerUrgency.getText().toString();
        // When paotui is not chosen, detailJobType is sent as the empty string; image paths may
        // still be null when images are optional.
        presenter.submitEmployApply(name, phone, carNum, userPicPath, idCardPath, drivingLicensePath, carPath, busType, detailJobType, remark);
    }

    /**
     * Replaces the adapter's errand subtypes with the given list.
     */
    @Override
    public void showCarTypes(List<ZCAndPTType> list) {
        ptAdapter.setData(list);
    }

    @Override
    public void showToast(String info) {
        ToastUtils.show(info);
    }

    /**
     * One-time screen setup run from onCreate after binding. It must run before any click or
     * submit, because it creates presenter and ptAdapter, which onClick and showLoading use.
     */
    @Override
    public void hideLoading() {
        presenter = new DriverPresenterImpl(this, this);

        //姓名手机号设置红色星号
        String hint1 = getString(R.string.register_name);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hint1);
        // Colors the single '*' in each hint red, spanning start to start+1.
        int start1 = hint1.indexOf("*");
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start1, start1 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        userName.setHint(spannableString);

        String hint2 = getString(R.string.register_phone);
        SpannableStringBuilder spannableString2 = new SpannableStringBuilder(hint2);
        int start2 = hint2.indexOf("*");
        spannableString2.setSpan(new ForegroundColorSpan(Color.RED), start2, start2 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        userPhone.setHint(spannableString2);

        String hint3 = getString(R.string.register_type);
        SpannableStringBuilder spannableString3 = new SpannableStringBuilder(hint3);
        int start3 = hint3.indexOf("*");
        spannableString3.setSpan(new ForegroundColorSpan(Color.RED), start3, start3 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The type label is a TextView, so its marked text is set with setText rather than as a
        // hint.
        type.setText(spannableString3);

        // Passing the field as the default keeps 0.0 when the extra is absent.
        latitude = getIntent().getDoubleExtra("lat", latitude);
        longitude = getIntent().getDoubleExtra("lng", longitude);

        SettingInfo info = SettingInfo.findOne();

        // Requests the company id for the current location only when errand service is enabled.
        if (info != null && info.paotui) {
            presenter.loadCompanyId(latitude, longitude);
        }

        finishPage();

        // Each disabled business type is hidden along with its spacer; zhuanxian has no spacer.
        if (!info.daijia) {
            daiJa.setVisibility(View.GONE);
            space0.setVisibility(View.GONE);
        }

        if (!info.zhuanche) {
            zhuanChe.setVisibility(View.GONE);
            space1.setVisibility(View.GONE);
        }

        if (!info.paotui) {
            paoTui.setVisibility(View.GONE);
            space2.setVisibility(View.GONE);
        }

        if (!info.freight) {
            freight.setVisibility(View.GONE);
            space3.setVisibility(View.GONE);
        }

        if (!info.zhuanxian) {
            zhuanxian.setVisibility(View.GONE);
        }

        if (info.employApplyImgNessesary) {
            idCardMust.setText(getString(R.string.must_choice));
            carMust.setText(getString(R.string.must_choice));
            licenseMust.setText(getString(R.string.must_choice));
        } else {
            idCardMust.setText(getString(R.string.not_must_choice));
            carMust.setText(getString(R.string.not_must_choice));
            licenseMust.setText(getString(R.string.not_must_choice));
        }

        // Subtypes scroll horizontally in ptRecycler.
        ptAdapter = new VehicleTypeAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ptRecycler.setLayoutManager(linearLayoutManager);
        ptRecycler.setAdapter(ptAdapter);
    }

    /**
     * Registers this activity as the checked-change listener of the five business checkboxes and
     * the click listener of the four image slots; onCheckedChanged and onClick route the events by
     * view id.
     */
    @Override
    public void finishPage() {

        daiJa.setOnCheckedChangeListener(this);
        zhuanChe.setOnCheckedChangeListener(this);
        paoTui.setOnCheckedChangeListener(this);
        freight.setOnCheckedChangeListener(this);
        zhuanxian.setOnCheckedChangeListener(this);

        idCard.setOnClickListener(this);
        drivingLicense.setOnClickListener(this);
        carIv.setOnClickListener(this);
        userPic.setOnClickListener(this);
    }

    /**
     * Only request code PictureConfig.CHOOSE_REQUEST is handled. Only the cropped path of the first selected item is used.
     * Results are always passed on to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks fall through, so existing paths and previews stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Only the cropped path is stored, not the original.
                        String path = selectList.get(0).getCutPath();
                        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        // The profile-photo case only updates the preview, while the three other
                        // slots also hide their hint text and must label.
                        switch (pendingImageView.getId()) {
                            case R.id.register_pic:
                                userPicPath = path;
                                System.out.println("ludong userPath---> " + userPicPath);
                                Glide.with(this).load(path).apply(options).into(userPic);
                                break;
                            case R.id.id_card:
                                idCardPath = path;
                                idCardTv.setVisibility(View.INVISIBLE);
                                idCardMust.setVisibility(View.INVISIBLE);
                                Glide.with(this).load(path).apply(options).into(idCard);
                                break;
                            case R.id.driving_license:
                                drivingLicensePath = path;
                                driving_tv.setVisibility(View.INVISIBLE);
                                licenseMust.setVisibility(View.INVISIBLE);
                                Glide.with(this).load(path).apply(options).into(drivingLicense);
                                break;
                            case R.id.car:
                                carPath = path;
                                carTv.setVisibility(View.INVISIBLE);
                                carMust.setVisibility(View.INVISIBLE);
                                Glide.with(this).load(path).apply(options).into(carIv);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Colors the toggled box orange when it is checked and black when it is not, then recomputes
     * which sections are visible. On uncheck it tests the other boxes, because buttonView is
     * already unchecked. Example: with daijia and freight checked, unchecking freight keeps
     * drivingLayout (daijia is still checked) but hides rl (neither zhuanche nor zhuanxian is
     * checked).
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.register_daijia://代驾
                if (isChecked) {
                    buttonView.setTextColor(AppUtil.getColor(R.color.orange));
                    drivingLayout.setVisibility(View.VISIBLE);
                } else {
                    buttonView.setTextColor(AppUtil.getColor(R.color.black));
                    if (!(zhuanChe.isChecked() || freight.isChecked() || zhuanxian.isChecked())) {
                        drivingLayout.setVisibility(View.GONE);
                    } else {
                        drivingLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.register_zhuanche://专车
                if (isChecked) {
                    buttonView.setTextColor(AppUtil.getColor(R.color.orange));
                    drivingLayout.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                } else {
                    buttonView.setTextColor(AppUtil.getColor(R.color.black));
                    if (!(daiJa.isChecked() || freight.isChecked() || zhuanxian.isChecked())) {
                        drivingLayout.setVisibility(View.GONE);
                    } else {
                        drivingLayout.setVisibility(View.VISIBLE);
                    }
                    if (!(freight.isChecked() || zhuanxian.isChecked())) {
                        rl.setVisibility(View.GONE);
                    } else {
                        rl.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.register_paotui: //跑腿
                if (isChecked) {
                    buttonView.setTextColor(AppUtil.getColor(R.color.orange));
                    ptRecycler.setVisibility(View.VISIBLE);
                } else {
                    buttonView.setTextColor(AppUtil.getColor(R.color.black));
                    ptRecycler.setVisibility(View.GONE);
                }

                break;
            case R.id.register_freight: //货运
                if (isChecked) {
                    buttonView.setTextColor(AppUtil.getColor(R.color.orange));
                    drivingLayout.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                } else {
                    buttonView.setTextColor(AppUtil.getColor(R.color.black));
                    if (!(daiJa.isChecked() || zhuanChe.isChecked() || zhuanxian.isChecked())) {
                        drivingLayout.setVisibility(View.GONE);
                    } else {
                        drivingLayout.setVisibility(View.VISIBLE);
                    }
                    if (!(zhuanChe.isChecked() || zhuanxian.isChecked())) {
                        rl.setVisibility(View.GONE);
                    } else {
                        rl.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.register_zhuanxian: //专线
                if (isChecked) {
                    buttonView.setTextColor(AppUtil.getColor(R.color.orange));
                    drivingLayout.setVisibility(View.VISIBLE);
                    rl.setVisibility(View.VISIBLE);
                } else {
                    buttonView.setTextColor(AppUtil.getColor(R.color.black));
                    if (!(daiJa.isChecked() || freight.isChecked() || zhuanChe.isChecked())) {
                        drivingLayout.setVisibility(View.GONE);
                    } else {
                        drivingLayout.setVisibility(View.VISIBLE);
                    }
                    if (!(freight.isChecked() || zhuanChe.isChecked())) {
                        rl.setVisibility(View.GONE);
                    } else {
                        rl.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the target slot before opening the picker so the result lands in the right field;
     * passes (16, 9) for the profile, car and license slots and (3, 2) for the ID card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_pic:
                pendingImageView = userPic;
                //打开图片选择
                presenter.openPhotoPicker(16, 9);
                break;
            case R.id.id_card:
                pendingImageView = idCard;
                //打开图片选择
                presenter.openPhotoPicker(3, 2);
                break;
            case R.id.car:
                pendingImageView = carIv;
                presenter.openPhotoPicker(16, 9);
                break;
            case R.id.driving_license:
                pendingImageView = drivingLicense;
                presenter.openPhotoPicker(16, 9);
                break;
            default:
                break;
        }
    }

    /**
     * Locks portrait on every SDK level except Android 8.0 (O). Binding must come after
     * setContentView and before hideLoading, which reads the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed, so posted runnables run on the main thread;
     * onApplyResult uses it for the auto-close.
     */
    public Handler handler = new Handler();

    /**
     * Shows the success or failure layout. The close button cancels the dialog, and a runnable
     * dismisses it after 2000 ms. Either path triggers the dismiss listener, which on success
     * finishes the activity and removes the pending runnable; on failure the screen stays open for
     * another attempt.
     */
    @Override
    public void onApplyResult(boolean success) {
        View layout;
        if (success) {
            layout = View.inflate(this, R.layout.register_dialog, null);
        } else {
            layout = View.inflate(this, R.layout.register_dialog_fail, null);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomDialog)
                .setView(layout).create();
        dialog.show();
        layout.findViewById(R.id.register_close).setOnClickListener(v -> {
            dialog.cancel();
        });
        //2s后自动关闭dialog
        Runnable runnable = () -> {
            showDialog(dialog);
        };
        handler.postDelayed(runnable, 2000);

        dialog.setOnDismissListener(dialog1 -> {
            if (success) {
                finish();
                handler.removeCallbacks(runnable);
            }
        });
    }

    /**
     * Bound through RegisterActivity_ViewBinding with a debouncing listener.
     */
    @OnClick(R.id.register_submit)
    public void submit() {
        showLoading();
    }

    /**
     * Dismisses on the UI thread. The null and isShowing guard makes a call after the user already
     * closed the dialog a no-op.
     */
    @Override
    public void showDialog(AlertDialog dalog) {
        runOnUiThread(() -> {
            if (dalog != null && dalog.isShowing()) {
                dalog.dismiss();
            }
        });
    }

    /**
     * Returns progressHelper inherited from BaseActivity.
     */
    @Override
    public BasePresenter getRxManager() {
        return progressHelper;
    }

    /**
     * Opens the service agreement with the coordinates stored in hideLoading.
     */
    @OnClick(R.id.to_appointment)
    public void toAppoint() {
        presenter.openServiceAgreement(latitude, longitude);
    }
}
