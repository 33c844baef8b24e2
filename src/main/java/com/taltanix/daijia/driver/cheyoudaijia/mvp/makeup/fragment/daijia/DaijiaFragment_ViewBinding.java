/*
 * Binds each view field of DaijiaFragment from the inflated layout by resource id and clears them
 * all on unbind. The constructor must run on the inflated view before initViews reads the fields.
 * unbind may succeed only once per binding.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.daijia;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DaijiaFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null marks bindings that are already cleared.
   */
  public DaijiaFragment target;

  @UiThread
  public DaijiaFragment_ViewBinding(DaijiaFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
    // absent or the view has a different type, so a layout mismatch fails at bind time rather than
    // later with a null field.
    target.orderTimeBtn = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeBtn'", Button.class);
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhone'", EditText.class);
    target.orderContractEdit = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'orderContractEdit'", EditText.class);
    target.orderLocBtn = Utils.findRequiredViewAsType(source, R.id.order_location, "field 'orderLocBtn'", Button.class);
    target.endLocBtn = Utils.findRequiredViewAsType(source, R.id.end_location, "field 'endLocBtn'", Button.class);
    target.changeCalcCon = Utils.findRequiredViewAsType(source, R.id.change_calc_con, "field 'changeCalcCon'", RelativeLayout.class);
    target.ruleName = Utils.findRequiredViewAsType(source, R.id.rule_name, "field 'ruleName'", TextView.class);
    target.changeCalc = Utils.findRequiredViewAsType(source, R.id.change_calc, "field 'changeCalc'", Button.class);
    target.daijiaXianCon = Utils.findRequiredViewAsType(source, R.id.daijia_xian_con, "field 'daijiaXianCon'", LinearLayout.class);
    target.djxCheckBox = Utils.findRequiredViewAsType(source, R.id.djx_check_box, "field 'djxCheckBox'", CheckBox.class);
    target.ywxCheckBox = Utils.findRequiredViewAsType(source, R.id.ywx_check_box, "field 'ywxCheckBox'", CheckBox.class);
    target.baoxianDetail = Utils.findRequiredViewAsType(source, R.id.baoxian_detail, "field 'baoxianDetail'", ImageView.class);
    target.mileageText = Utils.findRequiredViewAsType(source, R.id.mileage_txt, "field 'mileageText'", TextView.class);
    target.esMoneyCon = Utils.findRequiredViewAsType(source, R.id.es_money_con, "field 'esMoneyCon'", LinearLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.esMoenyText = Utils.findRequiredViewAsType(source, R.id.es_money_txt, "field 'esMoenyText'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitText'", TextView.class);
    target.feeDetailimg = Utils.findRequiredViewAsType(source, R.id.fee_detail, "field 'feeDetailimg'", ImageView.class);
    target.loadingCashContainer = Utils.findRequiredViewAsType(source, R.id.loading_cash_container, "field 'loadingCashContainer'", LinearLayout.class);
    target.loadingCashImg = Utils.findRequiredViewAsType(source, R.id.loading_cash, "field 'loadingCashImg'", ImageView.class);
    target.orderCreateBtn = Utils.findRequiredViewAsType(source, R.id.order_create, "field 'orderCreateBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaijiaFragment target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind call hit the guard above.
    this.target = null;

    // Once these are nulled, the fragment no longer holds the destroyed view hierarchy. Any
    // listener or callback that touches a field after this gets a NullPointerException.
    target.orderTimeBtn = null;
    target.orderPhone = null;
    target.orderContractEdit = null;
    target.orderLocBtn = null;
    target.endLocBtn = null;
    target.changeCalcCon = null;
    target.ruleName = null;
    target.changeCalc = null;
    target.daijiaXianCon = null;
    target.djxCheckBox = null;
    target.ywxCheckBox = null;
    target.baoxianDetail = null;
    target.mileageText = null;
    target.esMoneyCon = null;
    target.about = null;
    target.esMoenyText = null;
    target.unitText = null;
    target.feeDetailimg = null;
    target.loadingCashContainer = null;
    target.loadingCashImg = null;
    target.orderCreateBtn = null;
  }
}
