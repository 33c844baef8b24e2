/*
 * Binds the fragment's view fields to the views of an inflated layout, then releases them. The
 * constructor looks up each view by resource id and stores it in the matching fragment field, so
 * the fragment can use every field as soon as construction returns. unbind nulls the same fields
 * and drops the stored fragment reference. The calls must come in order: one construction, then at
 * most one unbind, because a second unbind finds the reference already cleared and throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanxian;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class ZhuanxianFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can reach the fragment later; a null value here marks the bindings
     * as already cleared.
     */
    public ZhuanxianFragment fragment;

    @UiThread
    public ZhuanxianFragment_ViewBinding(ZhuanxianFragment fragment, View view) {
        this.fragment = fragment;
        // Each lookup is required: a missing id or a view of the wrong type fails with an
        // exception, and the quoted text names the field in that error.
        fragment.orderContentBtn = Utils.findRequiredViewAsType(view, R.id.order_content, "field 'orderContentBtn'", Button.class);
        fragment.orderTimeBtn = Utils.findRequiredViewAsType(view, R.id.order_time, "field 'orderTimeBtn'", Button.class);
        fragment.orderPhone = Utils.findRequiredViewAsType(view, R.id.order_phone, "field 'orderPhone'", EditText.class);
        fragment.orderContractEdit = Utils.findRequiredViewAsType(view, R.id.order_contact, "field 'orderContractEdit'", EditText.class);
        fragment.esMoneyCon = Utils.findRequiredViewAsType(view, R.id.es_money_con, "field 'esMoneyCon'", LinearLayout.class);
        fragment.about = Utils.findRequiredViewAsType(view, R.id.about, "field 'about'", TextView.class);
        fragment.esMoenyText = Utils.findRequiredViewAsType(view, R.id.es_money_txt, "field 'esMoenyText'", TextView.class);
        fragment.unitText = Utils.findRequiredViewAsType(view, R.id.unit, "field 'unitText'", TextView.class);
        fragment.loadingCashContainer = Utils.findRequiredViewAsType(view, R.id.loading_cash_container, "field 'loadingCashContainer'", LinearLayout.class);
        fragment.loadingCashImg = Utils.findRequiredViewAsType(view, R.id.loading_cash, "field 'loadingCashImg'", ImageView.class);
        fragment.orderCreateBtn = Utils.findRequiredViewAsType(view, R.id.order_create, "field 'orderCreateBtn'", Button.class);
        fragment.subMenuRecycler = Utils.findRequiredViewAsType(view, R.id.sub_menu_recycler, "field 'subMenuRecycler'", RecyclerView.class);
        fragment.zhuanxian_start_city = Utils.findRequiredViewAsType(view, R.id.zhuanxian_start_city, "field 'zhuanxian_start_city'", TextView.class);
        fragment.zhuanxian_start_addr = Utils.findRequiredViewAsType(view, R.id.zhuanxian_start_addr, "field 'zhuanxian_start_addr'", TextView.class);
        fragment.zhuanxian_end_city = Utils.findRequiredViewAsType(view, R.id.zhuanxian_end_city, "field 'zhuanxian_end_city'", TextView.class);
        fragment.zhuanxian_end_addr = Utils.findRequiredViewAsType(view, R.id.zhuanxian_end_addr, "field 'zhuanxian_end_addr'", TextView.class);
        fragment.line_start_addr = Utils.findRequiredViewAsType(view, R.id.line_start_addr, "field 'line_start_addr'", TextView.class);
        fragment.line_end_addr = Utils.findRequiredViewAsType(view, R.id.line_end_addr, "field 'line_end_addr'", TextView.class);
        fragment.changeStartEnd = Utils.findRequiredViewAsType(view, R.id.change_se, "field 'changeStartEnd'", ImageView.class);
        fragment.cus_no = Utils.findRequiredViewAsType(view, R.id.cus_no, "field 'cus_no'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied to a local first so that the field can be nulled before the
        // fragment's views are cleared.
        ZhuanxianFragment fragment = this.fragment;
        if (fragment != null) {
            this.fragment = null;
            // Every field set in the constructor is nulled here, so a field added to one list has
            // to be added to the other as well.
            fragment.orderContentBtn = null;
            fragment.orderTimeBtn = null;
            fragment.orderPhone = null;
            fragment.orderContractEdit = null;
            fragment.esMoneyCon = null;
            fragment.about = null;
            fragment.esMoenyText = null;
            fragment.unitText = null;
            fragment.loadingCashContainer = null;
            fragment.loadingCashImg = null;
            fragment.orderCreateBtn = null;
            fragment.subMenuRecycler = null;
            fragment.zhuanxian_start_city = null;
            fragment.zhuanxian_start_addr = null;
            fragment.zhuanxian_end_city = null;
            fragment.zhuanxian_end_addr = null;
            fragment.line_start_addr = null;
            fragment.line_end_addr = null;
            fragment.changeStartEnd = null;
            fragment.cus_no = null;
            return;
        }
        // Reached only when unbind runs a second time, after the reference was nulled.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
