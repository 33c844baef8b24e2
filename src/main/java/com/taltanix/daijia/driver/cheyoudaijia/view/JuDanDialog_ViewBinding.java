/*
 * Looks up the dialog's views, stores them in its fields and attaches click listeners, and unbind
 * later undoes all of it. Each of the four clickable views gets a debouncing listener that calls
 * the matching dialog method, while the edit field is only looked up and assigned. The view
 * references kept here let unbind detach the listeners after the dialog's own fields have been
 * cleared.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class JuDanDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call detects that bindings were already
   * cleared.
   */
  public JuDanDialog target;
  /**
   * Kept apart from the dialog's field so unbind can still reach the view after nulling
   * target.img_close.
   */
  public View viewImgClose;
  public View viewJudanBtn;
  public View viewQuickLabelBtn;
  public View viewCencelText;

  @UiThread
  public JuDanDialog_ViewBinding(JuDanDialog target) {
    // Uses the window's decor view, which only holds the dialog layout after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuDanDialog_ViewBinding(final JuDanDialog target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'closDialog'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    viewImgClose = view;
    // ButterKnife's debouncing listener ignores further clicks until its reset has run on the main
    // thread, so a quick double tap calls closDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.judan_btn, "field 'judan_btn' and method 'querenJudan'");
    target.judan_btn = Utils.castView(view, R.id.judan_btn, "field 'judan_btn'", Button.class);
    viewJudanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.querenJudan();
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_label_btn, "field 'quick_label_btn' and method 'quickLableBtn'");
    target.quick_label_btn = Utils.castView(view, R.id.quick_label_btn, "field 'quick_label_btn'", Button.class);
    viewQuickLabelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quickLableBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cencel_text, "field 'cencel_text' and method 'cencel'");
    target.cencel_text = Utils.castView(view, R.id.cencel_text, "field 'cencel_text'", TextView.class);
    viewCencelText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cencel();
      }
    });
    // Has no click method, so lookup and cast happen in one call and no view reference is kept for
    // unbinding.
    target.judan_edittext = Utils.findRequiredViewAsType(source, R.id.judan_edittext, "field 'judan_edittext'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JuDanDialog target = this.target;
    // A second call throws here instead of running into the view references that the first call
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.judan_btn = null;
    target.quick_label_btn = null;
    target.cencel_text = null;
    target.judan_edittext = null;

    // Removing the listeners keeps the views from holding handlers that point back at the dialog.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewJudanBtn.setOnClickListener(null);
    viewJudanBtn = null;
    viewQuickLabelBtn.setOnClickListener(null);
    viewQuickLabelBtn = null;
    viewCencelText.setOnClickListener(null);
    viewCencelText = null;
  }
}
