/*
 * Binds TurnOrderActivity's six annotated views. Each view is found by id under a root view, cast
 * to its declared type and stored in the activity's public fields. unbind clears those fields and
 * can be called only once.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class TurnOrderActivity_ViewBinding implements Unbinder {
  public TurnOrderActivity target;

  @UiThread
  public TurnOrderActivity_ViewBinding(TurnOrderActivity target) {
    // This form searches the activity's whole decor view, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOrderActivity_ViewBinding(TurnOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.appointTime = Utils.findRequiredViewAsType(source, R.id.appoint_time, "field 'appointTime'", TextView.class);
    target.appointAddr = Utils.findRequiredViewAsType(source, R.id.appoint_addr, "field 'appointAddr'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.driver_swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.driverRecyclerView = Utils.findRequiredViewAsType(source, R.id.driver_recyclerView, "field 'driverRecyclerView'", RecyclerView.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnOrderActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNo = null;
    target.appointTime = null;
    target.appointAddr = null;
    target.swipeRefreshLayout = null;
    target.driverRecyclerView = null;
    target.empty_con = null;
  }
}
