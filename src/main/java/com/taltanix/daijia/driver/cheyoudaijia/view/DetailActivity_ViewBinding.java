/*
 * Assigns DetailActivity's four annotated view fields by looking up each id under a source view
 * with a type check, and clears them again in unbind. The one-argument constructor uses the
 * activity window's decor view as the source. unbind can succeed only once: it drops the activity
 * reference first, so a second call finds it null and throws IllegalStateException.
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

public class DetailActivity_ViewBinding implements Unbinder {
  public DetailActivity activity;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity activity, View source) {
    this.activity = activity;

    // Each quoted field name is passed to findRequiredViewAsType along with the id and expected
    // class.
    activity.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.detail_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.rebateNumber = Utils.findRequiredViewAsType(source, R.id.rebate_number, "field 'rebateNumber'", TextView.class);
    activity.empty_con =Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.detailRecyclerView = null;
    activity.swipeRefreshLayout = null;
    activity.rebateNumber = null;
    activity.empty_con = null;
  }
}
