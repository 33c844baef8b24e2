/*
 * Binds ReimbursedActivity's two text fields and routes clicks on the back and submit views to its
 * back and submit methods. The constructor keeps the clicked views in backView and submitView.
 * unbind uses them to remove those listeners after it clears the fields and target.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class ReimbursedActivity_ViewBinding implements Unbinder {
  public ReimbursedActivity target;

  public View backView;

  public View submitView;

  @UiThread
  public ReimbursedActivity_ViewBinding(ReimbursedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimbursedActivity_ViewBinding(final ReimbursedActivity target, View source) {
    this.target = target;

    View view;
    target.reimbursed_reason = Utils.findRequiredViewAsType(source, R.id.reimbursed_reason, "field 'reimbursed_reason'", EditText.class);
    target.reimbursed_money = Utils.findRequiredViewAsType(source, R.id.reimbursed_money, "field 'reimbursed_money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reimbursed_back, "method 'back'");
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a quick double tap does
    // not call the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimbursedActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reimbursed_reason = null;
    target.reimbursed_money = null;

    // Removing the listeners stops these views from calling into the released activity.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
