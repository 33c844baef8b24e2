/*
 * Binds ApplyTixian's annotated view fields to the views found by id under a source view, and
 * wires the change_info view to target.change() through ButterKnife's debouncing click listener.
 * unbind reverses this: it drops the target, clears every bound field and detaches the click
 * listener. A second unbind throws IllegalStateException.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class ApplyTixian_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  public ApplyTixian target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View changeInfoView;

  @UiThread
  public ApplyTixian_ViewBinding(ApplyTixian target) {
    // The one-argument form searches the activity window's decor view, so it only finds the fields
    // after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyTixian_ViewBinding(final ApplyTixian target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.payBalance = Utils.findRequiredViewAsType(source, R.id.pay_balance, "field 'payBalance'", TextView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.btnTixian = Utils.findRequiredViewAsType(source, R.id.btn_tixian, "field 'btnTixian'", Button.class);
    target.editCon = Utils.findRequiredViewAsType(source, R.id.edit_con, "field 'editCon'", LinearLayout.class);
    target.editBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'editBank'", EditText.class);
    target.editCardNo = Utils.findRequiredViewAsType(source, R.id.edit_card_no, "field 'editCardNo'", EditText.class);
    target.editCusName = Utils.findRequiredViewAsType(source, R.id.edit_card_name, "field 'editCusName'", EditText.class);
    target.editBankName = Utils.findRequiredViewAsType(source, R.id.edit_bank_name, "field 'editBankName'", EditText.class);
    target.editProvinceName = Utils.findRequiredViewAsType(source, R.id.edit_province_name, "field 'editProvinceName'", EditText.class);
    target.editCityName = Utils.findRequiredViewAsType(source, R.id.edit_city_name, "field 'editCityName'", EditText.class);
    target.txtCon = Utils.findRequiredViewAsType(source, R.id.txt_con, "field 'txtCon'", LinearLayout.class);
    target.bankTxt = Utils.findRequiredViewAsType(source, R.id.bank_txt, "field 'bankTxt'", TextView.class);
    target.cardTxNo = Utils.findRequiredViewAsType(source, R.id.card_no_txt, "field 'cardTxNo'", TextView.class);
    target.cusNameTxt = Utils.findRequiredViewAsType(source, R.id.cus_name, "field 'cusNameTxt'", TextView.class);
    target.tixianHint = Utils.findRequiredViewAsType(source, R.id.tixian_hint, "field 'tixianHint'", TextView.class);
    target.illegalHint = Utils.findRequiredViewAsType(source, R.id.illegal_hint, "field 'illegalHint'", TextView.class);
    target.tvProvinceShow = Utils.findRequiredViewAsType(source, R.id.province_name_txt, "field 'tvProvinceShow'", TextView.class);
    target.tvCityShow = Utils.findRequiredViewAsType(source, R.id.city_name_txt, "field 'tvCityShow'", TextView.class);
    target.tvOpenBankShow = Utils.findRequiredViewAsType(source, R.id.open_bank_txt, "field 'tvOpenBankShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_info, "method 'change'");
    changeInfoView = view;
    // The debouncing listener filters rapid repeated clicks before calling change().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyTixian target = this.target;
    // target is cleared before the fields, so a second call fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payBalance = null;
    target.editMoney = null;
    target.btnTixian = null;
    target.editCon = null;
    target.editBank = null;
    target.editCardNo = null;
    target.editCusName = null;
    target.editBankName = null;
    target.editProvinceName = null;
    target.editCityName = null;
    target.txtCon = null;
    target.bankTxt = null;
    target.cardTxNo = null;
    target.cusNameTxt = null;
    target.tixianHint = null;
    target.illegalHint = null;
    target.tvProvinceShow = null;
    target.tvCityShow = null;
    target.tvOpenBankShow = null;

    // The anonymous listener captures the activity, so removing it stops the view from holding
    // onto the activity.
    changeInfoView.setOnClickListener(null);
    changeInfoView = null;
  }
}
