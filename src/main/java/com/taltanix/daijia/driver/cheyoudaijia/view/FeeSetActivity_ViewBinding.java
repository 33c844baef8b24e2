/*
 * Looks up the fee-setting screen's views by id under a root view, stores them in FeeSetActivity's
 * fields, and wires three buttons to its delModel, saveSet and addRuleBtn methods. The constructor
 * must run after the layout is set, because each required lookup throws when its id is absent.
 * unbind reverses all of this and can succeed only once per binding.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class FeeSetActivity_ViewBinding implements Unbinder {
    public FeeSetActivity target;

    /**
     * The clicked views are held here, apart from the activity, so unbind can still detach their
     * listeners after the activity's fields are cleared.
     */
    public View viewDelModel;
    public View viewSaveSet;
    public View viewAddRuleBtn;

    @UiThread
    public FeeSetActivity_ViewBinding(FeeSetActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeeSetActivity_ViewBinding(final FeeSetActivity target, View source) {
        this.target = target;

        View view;
        target.editRuleName = Utils.findRequiredViewAsType(source, R.id.edit_rule_name, "field 'editRuleName'", EditText.class);
        target.qbLc = Utils.findRequiredViewAsType(source, R.id.edit_qb_lc, "field 'qbLc'", EditText.class);
        target.mileageUnit = Utils.findRequiredViewAsType(source, R.id.mileage_unit, "field 'mileageUnit'", EditText.class);
        target.mileageUnitFee = Utils.findRequiredViewAsType(source, R.id.mileage_unit_fee, "field 'mileageUnitFee'", EditText.class);
        target.waitTimeUnit = Utils.findRequiredViewAsType(source, R.id.wait_time_unit, "field 'waitTimeUnit'", EditText.class);
        target.waitTimeUnitFee = Utils.findRequiredViewAsType(source, R.id.wait_time_unit_fee, "field 'waitTimeUnitFee'", EditText.class);
        // del_model is both a field and a click target, so it is fetched once as a plain View;
        // castView then fails if it is not a Button. The description string names both uses in the
        // error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.del_model, "field 'delModelBtn' and method 'delModel'");
        target.delModelBtn = Utils.castView(view, R.id.del_model, "field 'delModelBtn'", Button.class);
        viewDelModel = view;
        // The debouncing listener suppresses rapid repeat clicks before delModel is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delModel();
            }
        });
        target.timeZoneCon = Utils.findRequiredViewAsType(source, R.id.time_zone_con, "field 'timeZoneCon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.save_set, "method 'saveSet'");
        viewSaveSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveSet();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_rule_btn, "method 'addRuleBtn'");
        viewAddRuleBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addRuleBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeeSetActivity target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editRuleName = null;
        target.qbLc = null;
        target.mileageUnit = null;
        target.mileageUnitFee = null;
        target.waitTimeUnit = null;
        target.waitTimeUnitFee = null;
        target.delModelBtn = null;
        target.timeZoneCon = null;

        // Removing the listeners stops these views from holding handlers that still reference the
        // activity.
        viewDelModel.setOnClickListener(null);
        viewDelModel = null;
        viewSaveSet.setOnClickListener(null);
        viewSaveSet = null;
        viewAddRuleBtn.setOnClickListener(null);
        viewAddRuleBtn = null;
    }
}
