/*
 * Butter Knife binding for MyReferrerActivity. The constructor looks up four views by id under the
 * source view and stores them in the activity's fields. unbind clears those fields and the stored
 * target.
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

public class MyReferrerActivity_ViewBinding implements Unbinder {
  public MyReferrerActivity target;

  @UiThread
  public MyReferrerActivity_ViewBinding(MyReferrerActivity target) {
    // Uses the window's decor view as the search root, so it works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReferrerActivity_ViewBinding(MyReferrerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has a different type;
    // the quoted text names the field in that error.
    target.referrerRecyclerView = Utils.findRequiredViewAsType(source, R.id.referrer_recyclerView, "field 'referrerRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.referrer_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.referrer_number, "field 'tvNumber'", TextView.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReferrerActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referrerRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvNumber = null;
    target.empty_con = null;
  }
}
