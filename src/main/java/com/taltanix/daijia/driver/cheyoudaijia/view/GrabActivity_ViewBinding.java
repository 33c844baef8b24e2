/*
 * Binds the order-grabbing screen: a map-aware pager, index and remaining counters, an action
 * label, a rotating ring image and a map view are looked up by id and stored on GrabActivity.
 * Three views get click handlers: the ring calls robOrder, the map button calls showMap and the
 * close view calls back. unbind clears the fields first, then detaches the listeners, and throws
 * if called twice.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.widget.MapViewPager;
import com.taltanix.daijia.driver.cheyoudaijia.widget.RotateImageView;

public class GrabActivity_ViewBinding implements Unbinder {
    public GrabActivity target;

    public View viewDingDanRing;
    public View viewDingDanMapBtn;
    public View viewDingDanClose;

    @UiThread
    public GrabActivity_ViewBinding(GrabActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrabActivity_ViewBinding(final GrabActivity target, View source) {
        this.target = target;

        View view;
        target.vp = Utils.findRequiredViewAsType(source, R.id.dingDan_vp, "field 'vp'", MapViewPager.class);
        target.indexTv = Utils.findRequiredViewAsType(source, R.id.dingDan_index, "field 'indexTv'", TextView.class);
        target.action_type = Utils.findRequiredViewAsType(source, R.id.action_type, "field 'action_type'", TextView.class);
        // The ring is both a field and a click target. It is fetched once as a plain View, cast to
        // RotateImageView for the field, and kept in viewDingDanRing for unbinding.
        view = Utils.findRequiredView(source, R.id.dingDan_ring, "field 'dingDanRing' and method 'robOrder'");
        target.dingDanRing = Utils.castView(view, R.id.dingDan_ring, "field 'dingDanRing'", RotateImageView.class);
        viewDingDanRing = view;
        // The debouncing listener suppresses rapid repeat taps on the ring before robOrder is
        // reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.robOrder();
            }
        });
        target.dingDanMap = Utils.findRequiredViewAsType(source, R.id.dingDan_map, "field 'dingDanMap'", MapView.class);
        target.remainderTv = Utils.findRequiredViewAsType(source, R.id.dingDan_remaining, "field 'remainderTv'", TextView.class);
        // The map button and close view have no activity field, only a handler, so these local
        // references are the binding's only hold on them.
        view = Utils.findRequiredView(source, R.id.dingDan_map_btn, "method 'showMap'");
        viewDingDanMapBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMap();
            }
        });
        view = Utils.findRequiredView(source, R.id.dingDan_close, "method 'back'");
        viewDingDanClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GrabActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.indexTv = null;
        target.action_type = null;
        target.dingDanRing = null;
        target.dingDanMap = null;
        target.remainderTv = null;

        // The handlers come off after the fields are nulled. Each view reference was set in the
        // constructor, and a repeat unbind has already thrown above.
        viewDingDanRing.setOnClickListener(null);
        viewDingDanRing = null;
        viewDingDanMapBtn.setOnClickListener(null);
        viewDingDanMapBtn = null;
        viewDingDanClose.setOnClickListener(null);
        viewDingDanClose = null;
    }
}
