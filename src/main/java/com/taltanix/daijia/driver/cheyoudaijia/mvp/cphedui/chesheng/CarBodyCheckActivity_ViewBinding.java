/*
 * Connects the car-body check screen's layout to its activity. The constructor looks up each
 * required view by id, stores ten of them in the activity's fields, and attaches debounced click
 * listeners to nine views that forward to the activity's handler methods. The views that carry
 * listeners are also kept in this object's own fields, so unbind can later null the activity's
 * fields, detach every listener and drop those references. Construction runs on the UI thread, and
 * the layout must already be in the window or the first required lookup throws. unbind may be
 * called only once per instance.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chesheng;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.utils.ImageViewFillet;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class CarBodyCheckActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public CarBodyCheckActivity target;

  /**
   * Each view field holds a clickable view found in the constructor so unbind can remove its
   * listener. Three of them (go back and the two camera icons) are kept only here, not in the
   * activity.
   */
  public View viewCarBodyUploadLater;

  public View viewShowCarLeft;

  public View viewShowCarRight;

  public View viewCarBodyLeaveBtn;

  public View viewImageLeftRemake;

  public View viewImageRightRemake;

  public View viewCarBodyGoBack;

  public View viewCameraLeftIcon;

  public View viewCameraRightIcon;

  @UiThread
  public CarBodyCheckActivity_ViewBinding(CarBodyCheckActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window rather than a single sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarBodyCheckActivity_ViewBinding(final CarBodyCheckActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent. The description string
    // only names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.car_body_upload_later, "field 'car_body_upload_later' and method 'uploadLater'");
    target.car_body_upload_later = Utils.castView(view, R.id.car_body_upload_later, "field 'car_body_upload_later'", TextView.class);
    viewCarBodyUploadLater = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap calls uploadLater once. The anonymous class captures
    // target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadLater();
      }
    });
    // Views with no click handler are looked up and cast in one step and are not stored here,
    // since there is no listener to detach.
    target.car_body_check_left_layout = Utils.findRequiredViewAsType(source, R.id.car_body_check_left_layout, "field 'car_body_check_left_layout'", RelativeLayout.class);
    target.car_body_number = Utils.findRequiredViewAsType(source, R.id.car_body_number, "field 'car_body_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_car_left, "field 'show_car_left' and method 'againLeftPhoto'");
    // castView throws if the view is not an ImageViewFillet, so the layout must declare this
    // custom type for show_car_left.
    target.show_car_left = Utils.castView(view, R.id.show_car_left, "field 'show_car_left'", ImageViewFillet.class);
    viewShowCarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.againLeftPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_car_right, "field 'show_car_right' and method 'againRightPhoto'");
    target.show_car_right = Utils.castView(view, R.id.show_car_right, "field 'show_car_right'", ImageViewFillet.class);
    viewShowCarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.againRightPhoto();
      }
    });
    target.carbody_bottom_tv = Utils.findRequiredViewAsType(source, R.id.carbody_bottom_tv, "field 'carbody_bottom_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_body_leave_btn, "field 'car_body_leave_btn' and method 'goNow'");
    target.car_body_leave_btn = Utils.castView(view, R.id.car_body_leave_btn, "field 'car_body_leave_btn'", Button.class);
    viewCarBodyLeaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNow();
      }
    });
    target.car_check_right_layout = Utils.findRequiredViewAsType(source, R.id.car_check_right_layout, "field 'car_check_right_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.image_left_remake, "field 'image_left_remake' and method 'imageLeftRemake'");
    target.image_left_remake = Utils.castView(view, R.id.image_left_remake, "field 'image_left_remake'", ImageView.class);
    viewImageLeftRemake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageLeftRemake();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right_remake, "field 'image_right_remake' and method 'imageRightRemake'");
    target.image_right_remake = Utils.castView(view, R.id.image_right_remake, "field 'image_right_remake'", ImageView.class);
    viewImageRightRemake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageRightRemake();
      }
    });
    // The back and camera views are bound only to methods, so they get no activity field and are
    // reachable here only through this object's fields.
    view = Utils.findRequiredView(source, R.id.car_body_go_back, "method 'back'");
    viewCarBodyGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_left_icon, "method 'getLefPhoto'");
    viewCameraLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getLefPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_right_icon, "method 'getRightPhoto'");
    viewCameraRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getRightPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBodyCheckActivity target = this.target;
    // A second unbind finds target null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means the activity no longer references these views once
    // unbound.
    target.car_body_upload_later = null;
    target.car_body_check_left_layout = null;
    target.car_body_number = null;
    target.show_car_left = null;
    target.show_car_right = null;
    target.carbody_bottom_tv = null;
    target.car_body_leave_btn = null;
    target.car_check_right_layout = null;
    target.image_left_remake = null;
    target.image_right_remake = null;

    // Detaching each listener removes the views' references back to the activity held by the
    // anonymous classes. None of these fields can be null here, because the constructor either
    // sets all nine or throws before returning.
    viewCarBodyUploadLater.setOnClickListener(null);
    viewCarBodyUploadLater = null;
    viewShowCarLeft.setOnClickListener(null);
    viewShowCarLeft = null;
    viewShowCarRight.setOnClickListener(null);
    viewShowCarRight = null;
    viewCarBodyLeaveBtn.setOnClickListener(null);
    viewCarBodyLeaveBtn = null;
    viewImageLeftRemake.setOnClickListener(null);
    viewImageLeftRemake = null;
    viewImageRightRemake.setOnClickListener(null);
    viewImageRightRemake = null;
    viewCarBodyGoBack.setOnClickListener(null);
    viewCarBodyGoBack = null;
    viewCameraLeftIcon.setOnClickListener(null);
    viewCameraLeftIcon = null;
    viewCameraRightIcon.setOnClickListener(null);
    viewCameraRightIcon = null;
  }
}
