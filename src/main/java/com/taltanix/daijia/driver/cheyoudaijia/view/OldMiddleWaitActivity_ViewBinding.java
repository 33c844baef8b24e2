/*
 * Binds OldMiddleWaitActivity's five timer digit TextViews and its wait button by id under a root
 * view. It also routes clicks on that button to the activity's out() method. The one-argument
 * constructor uses the window's decor view as the root. unbind() clears every bound field and
 * detaches the click listener, and a second call throws because the target is already null.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class OldMiddleWaitActivity_ViewBinding implements Unbinder {
  public OldMiddleWaitActivity target;

  /**
   * Kept so unbind() can detach the click listener it set on this view.
   */
  public View middleWaitBtnView;

  @UiThread
  public OldMiddleWaitActivity_ViewBinding(OldMiddleWaitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldMiddleWaitActivity_ViewBinding(final OldMiddleWaitActivity target, View source) {
    this.target = target;

    View view;
    target.min_hundred = Utils.findRequiredViewAsType(source, R.id.w4c_timer_0, "field 'min_hundred'", TextView.class);
    target.min_ten = Utils.findRequiredViewAsType(source, R.id.w4c_timer_1, "field 'min_ten'", TextView.class);
    target.min_unit = Utils.findRequiredViewAsType(source, R.id.w4c_timer_2, "field 'min_unit'", TextView.class);
    target.sec_ten = Utils.findRequiredViewAsType(source, R.id.w4c_timer_3, "field 'sec_ten'", TextView.class);
    target.sec_unit = Utils.findRequiredViewAsType(source, R.id.w4c_timer_4, "field 'sec_unit'", TextView.class);
    // The view is looked up once and used twice, both cast into the field and given the click
    // listener, since the button backs a field and the out() handler.
    view = Utils.findRequiredView(source, R.id.middle_wait_btn, "field 'middle_wait_btn' and method 'out'");
    target.middle_wait_btn = Utils.castView(view, R.id.middle_wait_btn, "field 'middle_wait_btn'", Button.class);
    middleWaitBtnView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap cannot
    // call out() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.out();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OldMiddleWaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.min_hundred = null;
    target.min_ten = null;
    target.min_unit = null;
    target.sec_ten = null;
    target.sec_unit = null;
    target.middle_wait_btn = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // field references.
    middleWaitBtnView.setOnClickListener(null);
    middleWaitBtnView = null;
  }
}
