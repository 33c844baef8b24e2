/*
 * Binds MakeUpActivity's view fields by looking up each id under a source view and casting it to
 * the field's type, and routes clicks on order_back to goBack. The one-argument constructor uses
 * the activity's window decor view as the source. unbind nulls every bound field and removes the
 * click listener, and a second call throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class MakeUpActivity_ViewBinding implements Unbinder {
  public MakeUpActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  public View orderBackView;

  @UiThread
  public MakeUpActivity_ViewBinding(MakeUpActivity target) {
    // The decor view is the window's root, so this works only after setContentView has placed the
    // layout in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeUpActivity_ViewBinding(final MakeUpActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent or of another type, and the quoted text names the field
    // in that error.
    target.businessFrame = Utils.findRequiredViewAsType(source, R.id.business_frame, "field 'businessFrame'", FrameLayout.class);
    target.zhuancheBtn = Utils.findRequiredViewAsType(source, R.id.business_zhuanche, "field 'zhuancheBtn'", RadioButton.class);
    target.daijiaBtn = Utils.findRequiredViewAsType(source, R.id.business_daijia, "field 'daijiaBtn'", RadioButton.class);
    target.paotuiBtn = Utils.findRequiredViewAsType(source, R.id.business_paotui, "field 'paotuiBtn'", RadioButton.class);
    target.huoyunBtn = Utils.findRequiredViewAsType(source, R.id.business_huoyun, "field 'huoyunBtn'", RadioButton.class);
    target.zhuanxianBtn = Utils.findRequiredViewAsType(source, R.id.business_zhuanxian, "field 'zhuanxianBtn'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.business_radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.space1 = Utils.findRequiredViewAsType(source, R.id.space_1, "field 'space1'", Space.class);
    target.space0 = Utils.findRequiredViewAsType(source, R.id.space_0, "field 'space0'", Space.class);
    target.space2 = Utils.findRequiredViewAsType(source, R.id.space_2, "field 'space2'", Space.class);
    target.space3 = Utils.findRequiredViewAsType(source, R.id.space_3, "field 'space3'", Space.class);
    target.space4 = Utils.findRequiredViewAsType(source, R.id.space_4, "field 'space4'", Space.class);
    target.businessCon = Utils.findRequiredViewAsType(source, R.id.business_con, "field 'businessCon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_back, "method 'goBack'");
    orderBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not run goBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeUpActivity target = this.target;
    // The target is nulled right after this check, which is what makes a repeated unbind fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessFrame = null;
    target.zhuancheBtn = null;
    target.daijiaBtn = null;
    target.paotuiBtn = null;
    target.huoyunBtn = null;
    target.zhuanxianBtn = null;
    target.radioGroup = null;
    target.space1 = null;
    target.space0 = null;
    target.space2 = null;
    target.space3 = null;
    target.space4 = null;
    target.businessCon = null;

    // Removing the listener drops the click handler's reference to the activity along with the
    // view reference.
    orderBackView.setOnClickListener(null);
    orderBackView = null;
  }
}
