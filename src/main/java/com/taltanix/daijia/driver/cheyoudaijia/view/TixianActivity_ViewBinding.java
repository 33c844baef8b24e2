/*
 * Stores the withdrawal screen's list, refresh layout and empty panel in TixianActivity's fields
 * and sends taps on the tixian view to the activity's tixian method. The view is kept so that
 * unbind, which may run only once, can detach its listener after nulling the three fields.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class TixianActivity_ViewBinding implements Unbinder {
  public TixianActivity target;

  /**
   * Held only so unbind can remove the listener; the activity keeps no reference to this view.
   */
  public View tixianView;

  @UiThread
  public TixianActivity_ViewBinding(TixianActivity target) {
    // Uses the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianActivity_ViewBinding(final TixianActivity target, View source) {
    this.target = target;

    View view;
    // The RecyclerView and SwipeRefreshLayout types are checked here; a mismatch throws before the
    // activity attaches its own listeners in initData.
    target.tixianRecyclerView = Utils.findRequiredViewAsType(source, R.id.tixian_recyclerView, "field 'tixianRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tixian_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tixian, "method 'tixian'");
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tixian();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianActivity target = this.target;
    // A repeated unbind finds null here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tixianRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.empty_con = null;

    // Removing the listener drops its captured reference to the activity.
    tixianView.setOnClickListener(null);
    tixianView = null;
  }
}
