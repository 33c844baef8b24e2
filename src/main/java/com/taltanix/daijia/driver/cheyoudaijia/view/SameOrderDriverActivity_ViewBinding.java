/*
 * Copies SameOrderDriverActivity's recycler view, refresh layout and empty-message text view into
 * its fields by id. The views are looked up in the decor view unless another source view is given,
 * and unbind nulls them again.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class SameOrderDriverActivity_ViewBinding implements Unbinder {
  public SameOrderDriverActivity target;

  @UiThread
  public SameOrderDriverActivity_ViewBinding(SameOrderDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameOrderDriverActivity_ViewBinding(SameOrderDriverActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the id is missing or the view is of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.driver_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.driver_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noSameOrder = Utils.findRequiredViewAsType(source, R.id.no_same_order, "field 'noSameOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameOrderDriverActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noSameOrder = null;
  }
}
