/*
 * Binds the map view, refresh layout and list that WCActivity declares with @BindView, looking
 * each one up by id under the given root view. The one-argument constructor uses the window's
 * decor view as that root. Each lookup is required and typed, so a missing or wrongly typed view
 * fails at bind time and the error names the field. unbind nulls the fields and clears target, so
 * a second call throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WCActivity_ViewBinding implements Unbinder {
  public WCActivity target;

  @UiThread
  public WCActivity_ViewBinding(WCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WCActivity_ViewBinding(WCActivity target, View source) {
    this.target = target;

    target.map_wc = Utils.findRequiredViewAsType(source, R.id.map_wc, "field 'map_wc'", MapView.class);
    target.placeRefresh = Utils.findRequiredViewAsType(source, R.id.place_refreshLayout, "field 'placeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.place_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_wc = null;
    target.placeRefresh = null;
    target.recyclerView = null;
  }
}
