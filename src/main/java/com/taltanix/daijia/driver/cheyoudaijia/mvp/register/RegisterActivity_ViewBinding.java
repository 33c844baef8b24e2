/*
 * Connects RegisterActivity to its layout. The two-argument constructor looks up each required
 * view by id, casts it, stores it in the matching activity field, and attaches click listeners
 * that forward to toAppoint and submit. unbind reverses this by clearing those fields and
 * listeners, and it may run only once per instance. The one-argument constructor uses the activity
 * window's decor view as the lookup root.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind detect the earlier one.
   */
  public RegisterActivity target;

  /**
   * Kept so that unbind can detach the click listeners it attached.
   */
  public View viewToAppoint;

  public View viewSubmit;

  /**
   * Uses the window decor view, so every id is searched in the whole activity layout.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.userPic = Utils.findRequiredViewAsType(source, R.id.register_pic, "field 'userPic'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'userName'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'userPhone'", EditText.class);
    target.daiJa = Utils.findRequiredViewAsType(source, R.id.register_daijia, "field 'daiJa'", CheckBox.class);
    target.zhuanChe = Utils.findRequiredViewAsType(source, R.id.register_zhuanche, "field 'zhuanChe'", CheckBox.class);
    target.paoTui = Utils.findRequiredViewAsType(source, R.id.register_paotui, "field 'paoTui'", CheckBox.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.register_freight, "field 'freight'", CheckBox.class);
    target.zhuanxian = Utils.findRequiredViewAsType(source, R.id.register_zhuanxian, "field 'zhuanxian'", CheckBox.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", ImageView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'idCardTv'", TextView.class);
    target.drivingLayout = Utils.findRequiredViewAsType(source, R.id.driving_layout, "field 'drivingLayout'", FrameLayout.class);
    target.drivingLicense = Utils.findRequiredViewAsType(source, R.id.driving_license, "field 'drivingLicense'", ImageView.class);
    target.driving_tv = Utils.findRequiredViewAsType(source, R.id.driving_license_tv, "field 'driving_tv'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.register_linear, "field 'rl'", LinearLayout.class);
    target.carIv = Utils.findRequiredViewAsType(source, R.id.car, "field 'carIv'", ImageView.class);
    target.carTv = Utils.findRequiredViewAsType(source, R.id.car_tv, "field 'carTv'", TextView.class);
    target.boxAgreement = Utils.findRequiredViewAsType(source, R.id.register_agreement, "field 'boxAgreement'", CheckBox.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.register_number, "field 'etNum'", EditText.class);
    target.space0 = Utils.findRequiredViewAsType(source, R.id.space_0, "field 'space0'", Space.class);
    target.space1 = Utils.findRequiredViewAsType(source, R.id.space_1, "field 'space1'", Space.class);
    target.space2 = Utils.findRequiredViewAsType(source, R.id.space_2, "field 'space2'", Space.class);
    target.space3 = Utils.findRequiredViewAsType(source, R.id.space_3, "field 'space3'", Space.class);
    target.photoMust = Utils.findRequiredViewAsType(source, R.id.photo_upload, "field 'photoMust'", TextView.class);
    target.carMust = Utils.findRequiredViewAsType(source, R.id.car_upload, "field 'carMust'", TextView.class);
    target.licenseMust = Utils.findRequiredViewAsType(source, R.id.license_upload, "field 'licenseMust'", TextView.class);
    target.idCardMust = Utils.findRequiredViewAsType(source, R.id.idcard_must, "field 'idCardMust'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.ptRecycler = Utils.findRequiredViewAsType(source, R.id.pt_detail_recycler, "field 'ptRecycler'", RecyclerView.class);
    target.registerUrgency = Utils.findRequiredViewAsType(source, R.id.register_urgency, "field 'registerUrgency'", EditText.class);
    // The description string names the handler method for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.to_appointment, "method 'toAppoint'");
    viewToAppoint = view;
    // DebouncingOnClickListener drops repeat clicks until it resets on the main thread, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAppoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException instead of clearing fields
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the layout.
    target.userPic = null;
    target.userName = null;
    target.userPhone = null;
    target.daiJa = null;
    target.zhuanChe = null;
    target.paoTui = null;
    target.freight = null;
    target.zhuanxian = null;
    target.idCard = null;
    target.idCardTv = null;
    target.drivingLayout = null;
    target.drivingLicense = null;
    target.driving_tv = null;
    target.rl = null;
    target.carIv = null;
    target.carTv = null;
    target.boxAgreement = null;
    target.etNum = null;
    target.space0 = null;
    target.space1 = null;
    target.space2 = null;
    target.space3 = null;
    target.photoMust = null;
    target.carMust = null;
    target.licenseMust = null;
    target.idCardMust = null;
    target.type = null;
    target.ptRecycler = null;
    target.registerUrgency = null;

    // Removing the listeners releases the anonymous listeners, which hold the activity as target.
    viewToAppoint.setOnClickListener(null);
    viewToAppoint = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
