/*
 * Wires the PaotuiFragment's public view fields to its layout. The constructor looks up each view
 * by id in the given root view and assigns it to the matching field, and unbind later sets every
 * one of those fields back to null. The field names are the same ones declared with @BindView in
 * the fragment, so the two files have to change together.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.paotui;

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

public class PaotuiFragment_ViewBinding implements Unbinder{
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  public PaotuiFragment target;

  @UiThread
  public PaotuiFragment_ViewBinding(PaotuiFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the error message.
    target.orderContentBtn = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'orderContentBtn'", Button.class);
    target.orderTimeBtn = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeBtn'", Button.class);
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhone'", EditText.class);
    target.orderContractEdit = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'orderContractEdit'", EditText.class);
    target.orderLocBtn = Utils.findRequiredViewAsType(source, R.id.order_location, "field 'orderLocBtn'", Button.class);
    target.endLocBtn = Utils.findRequiredViewAsType(source, R.id.end_location, "field 'endLocBtn'", Button.class);
    target.mileageText = Utils.findRequiredViewAsType(source, R.id.mileage_txt, "field 'mileageText'", TextView.class);
    target.esMoneyCon = Utils.findRequiredViewAsType(source, R.id.es_money_con, "field 'esMoneyCon'", LinearLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.esMoenyText = Utils.findRequiredViewAsType(source, R.id.es_money_txt, "field 'esMoenyText'", TextView.class);
    target.unitText = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitText'", TextView.class);
    target.loadingCashContainer = Utils.findRequiredViewAsType(source, R.id.loading_cash_container, "field 'loadingCashContainer'", LinearLayout.class);
    target.loadingCashImg = Utils.findRequiredViewAsType(source, R.id.loading_cash, "field 'loadingCashImg'", ImageView.class);
    target.orderCreateBtn = Utils.findRequiredViewAsType(source, R.id.order_create, "field 'orderCreateBtn'", Button.class);
    target.subMenuRecycler = Utils.findRequiredViewAsType(source, R.id.sub_menu_recycler, "field 'subMenuRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaotuiFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Clearing every field lets the views be collected, and any later use of them in the fragment
    // sees null.
    target.orderContentBtn = null;
    target.orderTimeBtn = null;
    target.orderPhone = null;
    target.orderContractEdit = null;
    target.orderLocBtn = null;
    target.endLocBtn = null;
    target.mileageText = null;
    target.esMoneyCon = null;
    target.about = null;
    target.esMoenyText = null;
    target.unitText = null;
    target.loadingCashContainer = null;
    target.loadingCashImg = null;
    target.orderCreateBtn = null;
    target.subMenuRecycler = null;
  }
}
