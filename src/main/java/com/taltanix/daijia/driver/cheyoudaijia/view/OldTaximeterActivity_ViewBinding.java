/*
 * Connects OldTaximeterActivity's fields and handlers to its layout views in Butter Knife style.
 * The constructor looks up each required view by id and assigns the buttons and text views to the
 * activity's fields. It then attaches click listeners that call toMiddleWait and toSettle, plus a
 * long-click listener that calls showCheating. The clickable views are kept here so that unbind
 * can detach their listeners and null every field it set; target is cleared first, so a second
 * unbind throws.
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

public class OldTaximeterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this.
   */
  protected OldTaximeterActivity target;

  /**
   * These views are kept only so unbind can remove the listeners installed on them.
   */
  private View middleWaitView;

  private View settleView;

  private View cheatingView;

  @UiThread
  public OldTaximeterActivity_ViewBinding(OldTaximeterActivity target) {
    // Without an explicit source, views are searched from the window's decor view, so this must
    // run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldTaximeterActivity_ViewBinding(final OldTaximeterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.meter_wait_btn, "field 'waitBtn' and method 'toMiddleWait'");
    target.waitBtn = Utils.castView(view, R.id.meter_wait_btn, "field 'waitBtn'", Button.class);
    middleWaitView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls toMiddleWait
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMiddleWait();
      }
    });
    view = Utils.findRequiredView(source, R.id.meter_settle_btn, "field 'settleBtn' and method 'toSettle'");
    target.settleBtn = Utils.castView(view, R.id.meter_settle_btn, "field 'settleBtn'", Button.class);
    settleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSettle();
      }
    });
    target.go_run_time = Utils.findRequiredViewAsType(source, R.id.driving_time, "field 'go_run_time'", TextView.class);
    target.go_run_mileage = Utils.findRequiredViewAsType(source, R.id.temer_run_distance, "field 'go_run_mileage'", TextView.class);
    target.go_service_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'go_service_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_cheating, "method 'showCheating'");
    cheatingView = view;
    // The handler's return value decides whether the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showCheating();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OldTaximeterActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.waitBtn = null;
    target.settleBtn = null;
    target.go_run_time = null;
    target.go_run_mileage = null;
    target.go_service_money = null;

    middleWaitView.setOnClickListener(null);
    middleWaitView = null;
    settleView.setOnClickListener(null);
    settleView = null;
    cheatingView.setOnLongClickListener(null);
    cheatingView = null;
  }
}
