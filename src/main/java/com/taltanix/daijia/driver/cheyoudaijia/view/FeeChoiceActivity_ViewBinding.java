/*
 * Looks up each view the activity needs in the given root, checks its type and writes it into the
 * activity's fields. It also wires two click listeners that call the activity's sure and add
 * methods. unbind undoes all of this, so the activity holds no views once it is torn down.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

/**
 * Binds FeeChoiceActivity's view fields and its two click handlers (sure_select, add) to views in
 * the layout. Each instance binds once and is released through unbind.
 */
public class FeeChoiceActivity_ViewBinding implements Unbinder {
    public FeeChoiceActivity target;

    public View viewSureSelect;
    public View viewAdd;

    @UiThread
    public FeeChoiceActivity_ViewBinding(FeeChoiceActivity target) {
        // Without an explicit root, the whole window decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeeChoiceActivity_ViewBinding(final FeeChoiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing, naming the
        // field and method that needed the view.
        view = Utils.findRequiredView(source, R.id.sure_select, "field 'sureSelect' and method 'sure'");
        target.sureSelect = Utils.castView(view, R.id.sure_select, "field 'sureSelect'", Button.class);
        // The raw view is kept so unbind can remove its listener after the activity's field is
        // cleared.
        viewSureSelect = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // posted through, so a fast double tap calls sure only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calc_recycler, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add, "field 'addText' and method 'add'");
        target.addText = Utils.castView(view, R.id.add, "field 'addText'", TextView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.calc_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyCon = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'emptyCon'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeeChoiceActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sureSelect = null;
        target.title = null;
        target.recyclerView = null;
        target.addText = null;
        target.swipeRefreshLayout = null;
        target.emptyCon = null;

        viewSureSelect.setOnClickListener(null);
        viewSureSelect = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
