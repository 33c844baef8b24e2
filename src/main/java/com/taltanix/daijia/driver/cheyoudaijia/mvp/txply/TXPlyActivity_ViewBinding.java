/*
 * Binds an activity's layout to its fields and click handlers. The constructor looks up each view
 * by resource id under one root view and stores twelve of them in the target activity's fields. It
 * also attaches debounced click listeners to five views, each calling one target method. `unbind`
 * reverses this: it nulls those fields and detaches the listeners, and it may run only once per
 * binding.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.txply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.utils.ImageViewFillet;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class TXPlyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until `unbind`, which uses null
   * here to detect a second call.
   */
  public TXPlyActivity target;

  /**
   * The five clickable views are kept only so `unbind` can remove their listeners. Each listener
   * captures the target, so a view that kept its listener would keep the activity reachable.
   */
  public View selectBrandEditView;

  public View commitBtnView;

  public View goBackView;

  public View againPlyView;

  public View carImgView;

  @UiThread
  public TXPlyActivity_ViewBinding(TXPlyActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's window are found.
    // The content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TXPlyActivity_ViewBinding(final TXPlyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // description only names the member in that error message.
    target.txplyImageLayout = Utils.findRequiredViewAsType(source, R.id.txply_image_layout, "field 'txplyImageLayout'", RelativeLayout.class);
    target.showCarImgLayout = Utils.findRequiredViewAsType(source, R.id.show_car_img_layout, "field 'showCarImgLayout'", RelativeLayout.class);
    target.txply_show_car_img = Utils.findRequiredViewAsType(source, R.id.txply_show_car_img, "field 'txply_show_car_img'", ImageViewFillet.class);
    target.gearRadio = Utils.findRequiredViewAsType(source, R.id.select_car_gear_group, "field 'gearRadio'", RadioGroup.class);
    target.carSexRadio = Utils.findRequiredViewAsType(source, R.id.txply_sex_check_group, "field 'carSexRadio'", RadioGroup.class);
    target.lichengRadio = Utils.findRequiredViewAsType(source, R.id.txply_licheng_check_group, "field 'lichengRadio'", RadioGroup.class);
    target.txply_show_car_number = Utils.findRequiredViewAsType(source, R.id.txply_show_car_number, "field 'txply_show_car_number'", TextView.class);
    // One lookup serves both the field and the handler: the same view is cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.txply_select_brand_edit, "field 'txply_select_brand_edit' and method 'gotoSelectCarBrand'");
    target.txply_select_brand_edit = Utils.castView(view, R.id.txply_select_brand_edit, "field 'txply_select_brand_edit'", EditText.class);
    selectBrandEditView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable step, posted to
    // the main thread, has run. A fast double tap therefore calls `gotoSelectCarBrand` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSelectCarBrand();
      }
    });
    target.txply_carnm_fail = Utils.findRequiredViewAsType(source, R.id.txply_carnm_fail, "field 'txply_carnm_fail'", TextView.class);
    target.txply_write_carnm = Utils.findRequiredViewAsType(source, R.id.txply_write_carnm, "field 'txply_write_carnm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txply_commit_btn, "field 'txply_commit_btn' and method 'txplyCommit'");
    target.txply_commit_btn = Utils.castView(view, R.id.txply_commit_btn, "field 'txply_commit_btn'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txplyCommit();
      }
    });
    target.txplyShowPopupWindow = Utils.findRequiredViewAsType(source, R.id.txply_show_popupWindow, "field 'txplyShowPopupWindow'", TextView.class);
    // Bound for its handler only. The activity has no field for this view, so `unbind` only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.txply_go_back, "method 'goBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.txply_again_play, "method 'againPly'");
    againPlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.againPly();
      }
    });
    view = Utils.findRequiredView(source, R.id.txply_car_img, "method 'checkImage'");
    carImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TXPlyActivity target = this.target;
    // A second call stops here instead of failing on the view fields below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txplyImageLayout = null;
    target.showCarImgLayout = null;
    target.txply_show_car_img = null;
    target.gearRadio = null;
    target.carSexRadio = null;
    target.lichengRadio = null;
    target.txply_show_car_number = null;
    target.txply_select_brand_edit = null;
    target.txply_carnm_fail = null;
    target.txply_write_carnm = null;
    target.txply_commit_btn = null;
    target.txplyShowPopupWindow = null;

    // Each listener must be detached before its view reference is dropped; afterwards this binding
    // can no longer reach that view to remove it.
    selectBrandEditView.setOnClickListener(null);
    selectBrandEditView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    againPlyView.setOnClickListener(null);
    againPlyView = null;
    carImgView.setOnClickListener(null);
    carImgView = null;
  }
}
