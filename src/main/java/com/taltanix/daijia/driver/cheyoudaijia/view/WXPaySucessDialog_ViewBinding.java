/*
 * Binds WXPaySucessDialog's text view and wires its click to wxPaySuccess. When no root is given,
 * the view is looked up under the dialog window's decor view. The click goes through
 * DebouncingOnClickListener, which drops repeated clicks that come too close together. clickView
 * keeps the view so unbind can remove the listener; unbind nulls the field and the stored view,
 * and a second call throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WXPaySucessDialog_ViewBinding implements Unbinder {
  public WXPaySucessDialog target;

  public View clickView;

  @UiThread
  public WXPaySucessDialog_ViewBinding(WXPaySucessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPaySucessDialog_ViewBinding(final WXPaySucessDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and the description names both for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.wx_pay_success_tv, "field 'wx_pay_success_tv' and method 'wxPaySuccess'");
    target.wx_pay_success_tv = Utils.castView(view, R.id.wx_pay_success_tv, "field 'wx_pay_success_tv'", TextView.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxPaySuccess();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPaySucessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wx_pay_success_tv = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
