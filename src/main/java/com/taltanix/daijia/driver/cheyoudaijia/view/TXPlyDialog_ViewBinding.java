/*
 * Attaches debounced click listeners to the dialog's close, cancel and commit views, each calling
 * the matching TXPlyDialog method, and keeps those three views so unbind can detach them. No
 * fields of the dialog are assigned. unbind may run only once, after which both the target and the
 * stored views are null.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class TXPlyDialog_ViewBinding implements Unbinder {
  public TXPlyDialog target;

  public View closeView;

  public View cancelView;

  public View commitView;

  @UiThread
  public TXPlyDialog_ViewBinding(TXPlyDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TXPlyDialog_ViewBinding(final TXPlyDialog target, View source) {
    this.target = target;

    View view;
    // The id spelled txply_diloag_close must match the layout exactly; a missing id throws here
    // with the quoted method named.
    view = Utils.findRequiredView(source, R.id.txply_diloag_close, "method 'imageClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.txply_dialog_cancel, "method 'dialogCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txply_dialog_commit, "method 'dialogCommit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks the field itself rather than a local copy, since no dialog fields need clearing
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
