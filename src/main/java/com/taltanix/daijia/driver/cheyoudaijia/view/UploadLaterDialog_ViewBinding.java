/*
 * Binds UploadLaterDialog's views and routes clicks to its methods. The three clickable views,
 * img_close, btn_later and judan_text, are looked up, cast into the dialog's fields and given
 * click listeners that call closDialog, btnLater and judanText. Those three views are also kept in
 * this object's fields so unbind can detach their listeners. title and the main text view are only
 * looked up and cast, with no listener attached. unbind clears the dialog's fields and the
 * listeners and can be called only once.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class UploadLaterDialog_ViewBinding implements Unbinder {
  public UploadLaterDialog target;

  public View imgCloseView;
  public View btnLaterView;
  public View judanTextView;

  @UiThread
  public UploadLaterDialog_ViewBinding(UploadLaterDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadLaterDialog_ViewBinding(final UploadLaterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description names both the field and the
    // method, so the error shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'closDialog'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handed back
    // to the main looper, so a fast double tap calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_later, "field 'btn_later' and method 'btnLater'");
    target.btn_later = Utils.castView(view, R.id.btn_later, "field 'btn_later'", Button.class);
    btnLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.judan_text, "field 'judan_text' and method 'judanText'");
    target.judan_text = Utils.castView(view, R.id.judan_text, "field 'judan_text'", TextView.class);
    judanTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.judanText();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.later_updialog_main_text = Utils.findRequiredViewAsType(source, R.id.later_updialog_main_text, "field 'later_updialog_main_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadLaterDialog target = this.target;
    // Only the first unbind passes this check, because target is set to null right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.btn_later = null;
    target.judan_text = null;
    target.title = null;
    target.later_updialog_main_text = null;

    // Removing the listeners stops the views from holding anonymous listeners that refer to the
    // dialog after unbind.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnLaterView.setOnClickListener(null);
    btnLaterView = null;
    judanTextView.setOnClickListener(null);
    judanTextView = null;
  }
}
