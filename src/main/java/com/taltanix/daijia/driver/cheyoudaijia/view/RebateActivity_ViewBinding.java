/*
 * Copies the four bound views of RebateActivity into its fields by resource id, and unbind sets
 * those fields back to null. The views are looked up in the activity's decor view unless another
 * source view is given.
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

public class RebateActivity_ViewBinding implements Unbinder {
  public RebateActivity target;

  @UiThread
  public RebateActivity_ViewBinding(RebateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateActivity_ViewBinding(RebateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field when the id is missing or the
    // view has another type.
    target.rebateRecyclerView = Utils.findRequiredViewAsType(source, R.id.rebate_recyclerView, "field 'rebateRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rebate_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rebate_number = Utils.findRequiredViewAsType(source, R.id.rebate_number, "field 'rebate_number'", TextView.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateActivity target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rebateRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.rebate_number = null;
    target.empty_con = null;
  }
}
