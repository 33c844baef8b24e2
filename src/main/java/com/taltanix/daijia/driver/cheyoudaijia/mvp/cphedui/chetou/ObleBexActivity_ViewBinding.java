/*
 * Fills fifteen of ObleBexActivity's view fields from its layout and wires seven debounced click
 * listeners that call the activity's handlers, keeping each clicked view in a field of its own.
 * Both constructors share one path: the single-argument form searches the window's decor view,
 * while the two-argument form searches any given root. unbind reverses the work in two passes,
 * first clearing the activity's fields, then detaching and forgetting each listener's view. It
 * accepts exactly one call per instance.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou;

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

/**
 * Binds ObleBexActivity's views and click handlers. Each id must exist in the layout with the
 * type cast here, or construction throws IllegalStateException naming the field or method.
 */
public class ObleBexActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the guard against unbinding twice.
   */
  public ObleBexActivity target;

  /**
   * The view fields keep each clickable view so its listener can be detached. viewGoBack has no
   * matching activity field.
   */
  public View viewCameraIcon;

  public View viewUploadLater;

  public View viewShowChetou;

  public View viewManualInputBtn;

  public View viewCarHeadNextBtn;

  public View viewImageRemake;

  public View viewGoBack;

  @UiThread
  public ObleBexActivity_ViewBinding(ObleBexActivity target) {
    // Searching from the decor view means the activity's content must already be set, or the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObleBexActivity_ViewBinding(final ObleBexActivity target, View source) {
    this.target = target;

    View view;
    target.carnm_take_pictures = Utils.findRequiredViewAsType(source, R.id.carnm_take_pictures, "field 'carnm_take_pictures'", TextView.class);
    // The id is camera_icon but the activity field is cameraIcon. The description string uses the
    // field name, so a missing-view error points at the Java member.
    view = Utils.findRequiredView(source, R.id.camera_icon, "field 'cameraIcon' and method 'cameraClock'");
    target.cameraIcon = Utils.castView(view, R.id.camera_icon, "field 'cameraIcon'", ImageView.class);
    viewCameraIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cameraClock();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_later, "field 'upload_later' and method 'uploadLater'");
    target.upload_later = Utils.castView(view, R.id.upload_later, "field 'upload_later'", TextView.class);
    viewUploadLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadLater();
      }
    });
    target.carcheck_bottom_tv = Utils.findRequiredViewAsType(source, R.id.carcheck_bottom_tv, "field 'carcheck_bottom_tv'", TextView.class);
    // Plain TextView fields are fetched and cast in one call. A view of another type under this id
    // makes the call throw instead of binding.
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.car_head_image = Utils.findRequiredViewAsType(source, R.id.car_head_image, "field 'car_head_image'", TextView.class);
    target.carNumberShow = Utils.findRequiredViewAsType(source, R.id.car_number_show, "field 'carNumberShow'", TextView.class);
    target.car_check_main_layout = Utils.findRequiredViewAsType(source, R.id.car_check_main_layout, "field 'car_check_main_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.show_chetou, "field 'show_chetou' and method 'againTakePhoto'");
    // show_chetou must be an ImageViewFillet in the layout; clicking it calls againTakePhoto.
    target.show_chetou = Utils.castView(view, R.id.show_chetou, "field 'show_chetou'", ImageViewFillet.class);
    viewShowChetou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.againTakePhoto();
      }
    });
    target.get_car_number_layout = Utils.findRequiredViewAsType(source, R.id.get_car_number_layout, "field 'get_car_number_layout'", RelativeLayout.class);
    // The next button's click goes to upLoadImage. Because the listener debounces, a double tap
    // yields one upLoadImage call rather than two.
    view = Utils.findRequiredView(source, R.id.car_head_next_btn, "field 'car_head_next_btn' and method 'upLoadImage'");
    target.car_head_next_btn = Utils.castView(view, R.id.car_head_next_btn, "field 'car_head_next_btn'", Button.class);
    viewCarHeadNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upLoadImage();
      }
    });
    target.car_number_getdata = Utils.findRequiredViewAsType(source, R.id.car_number_getdata, "field 'car_number_getdata'", TextView.class);
    target.car_check_warning_text = Utils.findRequiredViewAsType(source, R.id.car_check_warning_text, "field 'car_check_warning_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manual_input_btn, "field 'manual_input_btn' and method 'manualInput'");
    target.manual_input_btn = Utils.castView(view, R.id.manual_input_btn, "field 'manual_input_btn'", Button.class);
    viewManualInputBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manualInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_remake, "field 'image_remake' and method 'imageRemake'");
    target.image_remake = Utils.castView(view, R.id.image_remake, "field 'image_remake'", ImageView.class);
    viewImageRemake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageRemake();
      }
    });
    // go_back is bound only for its click, so the activity has no field for it, and viewGoBack is
    // the only reference here used for detaching.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'goBack'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ObleBexActivity target = this.target;
    // Throws on the second call, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, in the same order, so the activity holds no
    // view from the unbound layout.
    target.carnm_take_pictures = null;
    target.cameraIcon = null;
    target.upload_later = null;
    target.carcheck_bottom_tv = null;
    target.carNumber = null;
    target.car_head_image = null;
    target.carNumberShow = null;
    target.car_check_main_layout = null;
    target.show_chetou = null;
    target.get_car_number_layout = null;
    target.car_head_next_btn = null;
    target.car_number_getdata = null;
    target.car_check_warning_text = null;
    target.manual_input_btn = null;
    target.image_remake = null;

    // Each listener captures the activity, so removing it cuts the view's path back to the
    // activity. These fields cannot be null here, because a constructor that returned has set all
    // seven.
    viewCameraIcon.setOnClickListener(null);
    viewCameraIcon = null;
    viewUploadLater.setOnClickListener(null);
    viewUploadLater = null;
    viewShowChetou.setOnClickListener(null);
    viewShowChetou = null;
    viewCarHeadNextBtn.setOnClickListener(null);
    viewCarHeadNextBtn = null;
    viewManualInputBtn.setOnClickListener(null);
    viewManualInputBtn = null;
    viewImageRemake.setOnClickListener(null);
    viewImageRemake = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
