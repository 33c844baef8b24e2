/*
 * Connects each view field of HuoyunFragment to its layout view and later clears them. The
 * constructor looks up every id in the source view and assigns the field, so the fields are only
 * usable once it has run, as initViews expects. Through ButterKnife's Utils, each lookup fails at
 * bind time if the view is missing or has the wrong type. unbind may run once: it sets every field
 * back to null and then refuses a second call.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.huoyun;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class HuoyunFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    public HuoyunFragment target;

    @UiThread
    public HuoyunFragment_ViewBinding(HuoyunFragment target, View source) {
        this.target = target;

        // The quoted field description is only used in the error raised when the view is missing
        // or has a different type.
        target.orderTimeBtn = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeBtn'", Button.class);
        target.need_move = Utils.findRequiredViewAsType(source, R.id.need_move, "field 'need_move'", RelativeLayout.class);
        target.moveJiao = Utils.findRequiredViewAsType(source, R.id.move_jiao, "field 'moveJiao'", ImageView.class);
        target.need_receipt = Utils.findRequiredViewAsType(source, R.id.need_receipt, "field 'need_receipt'", RelativeLayout.class);
        target.huidanJiao = Utils.findRequiredViewAsType(source, R.id.huidan_jiao, "field 'huidanJiao'", ImageView.class);
        target.need_return_money = Utils.findRequiredViewAsType(source, R.id.need_return_money, "field 'need_return_money'", RelativeLayout.class);
        target.huikuan_money = Utils.findRequiredViewAsType(source, R.id.huikuan_money, "field 'huikuan_money'", TextView.class);
        target.huikuanJiao = Utils.findRequiredViewAsType(source, R.id.huikuan_jiao, "field 'huikuanJiao'", ImageView.class);
        target.mileageText = Utils.findRequiredViewAsType(source, R.id.mileage_txt, "field 'mileageText'", TextView.class);
        target.esMoneyCon = Utils.findRequiredViewAsType(source, R.id.es_money_con, "field 'esMoneyCon'", LinearLayout.class);
        target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
        target.esMoenyText = Utils.findRequiredViewAsType(source, R.id.es_money_txt, "field 'esMoenyText'", TextView.class);
        target.unitText = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitText'", TextView.class);
        target.feeDetailimg = Utils.findRequiredViewAsType(source, R.id.fee_detail, "field 'feeDetailimg'", ImageView.class);
        target.loadingCashContainer = Utils.findRequiredViewAsType(source, R.id.loading_cash_container, "field 'loadingCashContainer'", LinearLayout.class);
        target.loadingCashImg = Utils.findRequiredViewAsType(source, R.id.loading_cash, "field 'loadingCashImg'", ImageView.class);
        target.b_start_addr = Utils.findRequiredViewAsType(source, R.id.b_start_addr, "field 'b_start_addr'", TextView.class);
        target.b_start_phone = Utils.findRequiredViewAsType(source, R.id.b_start_phone, "field 'b_start_phone'", TextView.class);
        target.b_start_name = Utils.findRequiredViewAsType(source, R.id.b_start_name, "field 'b_start_name'", TextView.class);
        target.b_end_addr = Utils.findRequiredViewAsType(source, R.id.b_end_addr, "field 'b_end_addr'", TextView.class);
        target.b_end_phone = Utils.findRequiredViewAsType(source, R.id.b_end_phone, "field 'b_end_phone'", TextView.class);
        target.b_end_name = Utils.findRequiredViewAsType(source, R.id.b_end_name, "field 'b_end_name'", TextView.class);
        target.jing_recycler = Utils.findRequiredViewAsType(source, R.id.jing_recycler, "field 'jing_recycler'", RecyclerView.class);
        target.add_jing = Utils.findRequiredViewAsType(source, R.id.add_jing, "field 'add_jing'", Button.class);
        // The field names do not follow the ids here: remarkButton is freight_order_content, and
        // the two place layouts are b_start_container and b_end_container.
        target.remarkButton = Utils.findRequiredViewAsType(source, R.id.freight_order_content, "field 'remarkButton'", Button.class);
        target.startPlaceLayout = Utils.findRequiredViewAsType(source, R.id.b_start_container, "field 'startPlaceLayout'", RelativeLayout.class);
        target.endPlaceLayout = Utils.findRequiredViewAsType(source, R.id.b_end_container, "field 'endPlaceLayout'", RelativeLayout.class);
        target.orderCreateBtn = Utils.findRequiredViewAsType(source, R.id.order_create, "field 'orderCreateBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HuoyunFragment target = this.target;
        // A second call throws IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call even though the fields are
        // reset after it.
        this.target = null;

        // After this, every bound field reads null, so fragment code that touches these views must
        // not run after unbind.
        target.orderTimeBtn = null;
        target.need_move = null;
        target.moveJiao = null;
        target.need_receipt = null;
        target.huidanJiao = null;
        target.need_return_money = null;
        target.huikuan_money = null;
        target.huikuanJiao = null;
        target.mileageText = null;
        target.esMoneyCon = null;
        target.about = null;
        target.esMoenyText = null;
        target.unitText = null;
        target.feeDetailimg = null;
        target.loadingCashContainer = null;
        target.loadingCashImg = null;
        target.b_start_addr = null;
        target.b_start_phone = null;
        target.b_start_name = null;
        target.b_end_addr = null;
        target.b_end_phone = null;
        target.b_end_name = null;
        target.jing_recycler = null;
        target.add_jing = null;
        target.remarkButton = null;
        target.startPlaceLayout = null;
        target.endPlaceLayout = null;
        target.orderCreateBtn = null;
    }
}
