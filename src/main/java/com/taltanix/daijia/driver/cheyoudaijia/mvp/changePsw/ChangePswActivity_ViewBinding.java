/*
 * Binds ChangePswActivity's three password fields and its confirm button from a root view, and
 * routes clicks to confirm through a DebouncingOnClickListener. unbind reverses this once by
 * clearing the fields and the click listener. A second call throws IllegalStateException because
 * the target has already been set to null.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.changePsw;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class ChangePswActivity_ViewBinding implements Unbinder {
  public ChangePswActivity target;

  public View confirmButton;

  @UiThread
  public ChangePswActivity_ViewBinding(final ChangePswActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // quoted text only names the field in that error.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'a'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'b'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'c'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.change_confirm, "method 'confirm'");
    confirmButton = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views so that the guard above catches any repeated call.
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }

  @UiThread
  public ChangePswActivity_ViewBinding(ChangePswActivity ChangePswActivity) {
    // Uses the window's decor view as the root when no source view is given.
    this(ChangePswActivity, ChangePswActivity.getWindow().getDecorView());
  }
}
