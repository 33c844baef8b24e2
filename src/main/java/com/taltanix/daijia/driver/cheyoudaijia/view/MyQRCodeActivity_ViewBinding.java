/*
 * Binds MyQRCodeActivity's image and text views and wires the five share buttons to their
 * handlers, then undoes all of it on unbind. Each button view is kept in a field so unbind can
 * remove its listener later. The listeners are ButterKnife's debouncing kind, which drops rapid
 * repeat clicks. Every lookup is required, so a missing id stops binding.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  public MyQRCodeActivity target;

  /**
   * Kept only so unbind can detach this button's listener; the other four button fields follow the
   * same pattern.
   */
  public View shareSmsView;

  public View shareQQView;

  public View shareQzoneView;

  public View shareWxView;

  public View shareWxCircleView;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(final MyQRCodeActivity target, View source) {
    this.target = target;

    target.QR_img = Utils.findRequiredViewAsType(source, R.id.QR_img, "field 'QR_img'", ImageView.class);
    target.shareCourage = Utils.findRequiredViewAsType(source, R.id.share_courage, "field 'shareCourage'", TextView.class);
    shareSmsView = Utils.findRequiredView(source, R.id.share_sms, "method 'share2sms'");
    shareSmsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2sms();
      }
    });
    shareQQView = Utils.findRequiredView(source, R.id.share_QQ, "method 'share2QQ'");
    shareQQView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2QQ();
      }
    });
    shareQzoneView = Utils.findRequiredView(source, R.id.share_Qzone, "method 'share2Qzone'");
    shareQzoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2Qzone();
      }
    });
    shareWxView = Utils.findRequiredView(source, R.id.share_weixin, "method 'share2Wx'");
    shareWxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2Wx();
      }
    });
    shareWxCircleView = Utils.findRequiredView(source, R.id.share_wxcircle, "method 'share2WxCircle'");
    shareWxCircleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share2WxCircle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.QR_img = null;
    target.shareCourage = null;

    // Listeners are removed before the fields are dropped, so the button views no longer keep
    // references to the activity through them.
    shareSmsView.setOnClickListener(null);
    shareSmsView = null;
    shareQQView.setOnClickListener(null);
    shareQQView = null;
    shareQzoneView.setOnClickListener(null);
    shareQzoneView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareWxCircleView.setOnClickListener(null);
    shareWxCircleView = null;
  }
}
