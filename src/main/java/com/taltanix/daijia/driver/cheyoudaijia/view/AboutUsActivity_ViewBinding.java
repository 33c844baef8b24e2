/*
 * Connects AboutUsActivity to its layout. The constructor finds each required view in the source
 * tree, stores the ones the activity uses in its fields, and attaches click listeners that call
 * the matching activity methods. The binding keeps its own references to the clickable views so
 * that unbind can remove their listeners and drop both sets of references. unbind may run only
 * once per binding.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class AboutUsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public AboutUsActivity target;

    /**
     * The clickable views are held only so that unbind can detach their listeners.
     */
    public View selectTypeView;

    public View logoView;

    public View xiaokaView;

    public View xtdjView;

    public View testdjView;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has another type;
        // the description string names the field in that error.
        target.versionTxt = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'versionTxt'", TextView.class);
        target.selectTypeLayout = Utils.findRequiredViewAsType(source, R.id.select_type_btn_layout, "field 'selectTypeLayout'", LinearLayout.class);
        target.showPhoneDataLayout = Utils.findRequiredViewAsType(source, R.id.show_phone_data, "field 'showPhoneDataLayout'", LinearLayout.class);
        target.show_phone_all_data = Utils.findRequiredViewAsType(source, R.id.show_phone_all_data, "field 'show_phone_all_data'", TextView.class);
        View view;
        // This view is both stored in the activity field and given a click listener, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.show_select_type_view, "field 'show_select_type_view' and method 'showSelectTypeView'");
        target.show_select_type_view = view;
        selectTypeView = view;
        // The listener only forwards to the activity; the debouncing base class can drop a click
        // that follows another too closely, so that click never reaches the tap counter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSelectTypeView();
            }
        });
        // The logo has no activity field and is only wired to xiaotuInageLogo.
        view = Utils.findRequiredView(source, R.id.image_logo, "method 'xiaotuInageLogo'");
        logoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xiaotuInageLogo();
            }
        });
        // The three type buttons are wired the same way, each to the method that passes its own
        // type.
        view = Utils.findRequiredView(source, R.id.xiaoka_btn, "method 'xiaokaBtn'");
        xiaokaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xiaokaBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.xtdj_btn, "method 'xtdjBtn'");
        xtdjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xtdjBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.testdj_btn, "method 'testdjBtn'");
        testdjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.testdjBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second call throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so they no longer point into the layout.
        target.versionTxt = null;
        target.selectTypeLayout = null;
        target.showPhoneDataLayout = null;
        target.show_phone_all_data = null;
        target.show_select_type_view = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the activity.
        selectTypeView.setOnClickListener(null);
        selectTypeView = null;
        logoView.setOnClickListener(null);
        logoView = null;
        xiaokaView.setOnClickListener(null);
        xiaokaView = null;
        xtdjView.setOnClickListener(null);
        xtdjView = null;
        testdjView.setOnClickListener(null);
        testdjView = null;
    }
}
