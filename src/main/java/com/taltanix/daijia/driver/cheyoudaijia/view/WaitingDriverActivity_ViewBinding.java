/*
 * Fills WaitingDriverActivity's three view fields by looking up their ids under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root. A missing view or one of the wrong class makes the lookup throw.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class WaitingDriverActivity_ViewBinding implements Unbinder {
    public WaitingDriverActivity target;

    @UiThread
    public WaitingDriverActivity_ViewBinding(WaitingDriverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitingDriverActivity_ViewBinding(WaitingDriverActivity target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wait_pick_swipe,
                "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.picker_recyclerView,
                "field 'recyclerView'", RecyclerView.class);
        target.emptyCon = Utils.findRequiredViewAsType(source, R.id.empty_con,
                "field 'emptyCon'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitingDriverActivity target = this.target;
        // Unbinding works only once; target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyCon = null;
    }
}
