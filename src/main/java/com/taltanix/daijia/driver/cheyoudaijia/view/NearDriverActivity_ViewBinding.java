/*
 * Butter Knife binding for NearDriverActivity. It finds the map view and wires clicks on the
 * work_position view to the activity's refresh method. unbind clears the map field and detaches
 * that listener.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.cheyoudaijia.R;

public class NearDriverActivity_ViewBinding implements Unbinder {
  public NearDriverActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  public View workPositionView;

  @UiThread
  public NearDriverActivity_ViewBinding(NearDriverActivity target) {
    // Searches the decor view, so it needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearDriverActivity_ViewBinding(final NearDriverActivity target, View source) {
    this.target = target;

    View view;
    target.workMap = Utils.findRequiredViewAsType(source, R.id.work_map, "field 'workMap'", MapView.class);
    view = Utils.findRequiredView(source, R.id.work_position, "method 'refresh'");
    workPositionView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, so
    // one quick double tap calls refresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearDriverActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workMap = null;

    workPositionView.setOnClickListener(null);
    workPositionView = null;
  }
}
