/*
 * Binds VoiceAcceptedActivity's views and click handlers. bigPlayIcon and voiceImg are only looked
 * up and cast into the activity's fields. accepted_window is both stored as a field and given a
 * listener that calls acceptedWindow(). create_order and call_cus have only click methods, so they
 * get listeners but no field in the activity. All three clickable views are kept here so unbind
 * can detach them. unbind nulls the three activity fields and the listeners, and can be called
 * only once.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class VoiceAcceptedActivity_ViewBinding implements Unbinder {
  public VoiceAcceptedActivity target;

  public View acceptedWindowView;
  public View createOrderView;
  public View callCusView;

  @UiThread
  public VoiceAcceptedActivity_ViewBinding(VoiceAcceptedActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAcceptedActivity_ViewBinding(final VoiceAcceptedActivity target, View source) {
    this.target = target;

    View view;
    target.bigPlayIcon = Utils.findRequiredViewAsType(source, R.id.big_play_icon, "field 'bigPlayIcon'", ImageView.class);
    target.voiceImg = Utils.findRequiredViewAsType(source, R.id.voice_img, "field 'voiceImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.accepted_window, "field 'acceptedWindow' and method 'acceptedWindow'");
    target.acceptedWindow = Utils.castView(view, R.id.accepted_window, "field 'acceptedWindow'", ImageView.class);
    acceptedWindowView = view;
    // The debouncing listener lets only one of several rapid taps through, so the popup is not
    // opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.acceptedWindow();
      }
    });
    // No cast is needed here because the activity has no field for this view; the View is kept
    // only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.create_order, "method 'createOrder'");
    createOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_cus, "method 'callCus'");
    callCusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.callCus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceAcceptedActivity target = this.target;
    // target is set to null just after this check, so a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigPlayIcon = null;
    target.voiceImg = null;
    target.acceptedWindow = null;

    // Detaching the listeners means the views no longer hold anonymous listeners that refer to the
    // activity after unbind.
    acceptedWindowView.setOnClickListener(null);
    acceptedWindowView = null;
    createOrderView.setOnClickListener(null);
    createOrderView = null;
    callCusView.setOnClickListener(null);
    callCusView = null;
  }
}
