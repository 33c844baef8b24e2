/*
 * Wires the views of a private-car order form into a ZhuancheFragment and later releases them, in
 * the Butter Knife binder pattern. The constructor looks up each view by its resource id inside
 * the inflated layout and stores it in the matching fragment field. unbind() clears those same
 * fields and the binder's own reference, so the pair must run as bind once and then unbind once.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.fragment.zhuanche;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

/**
 * Holds the fragment only between construction and unbind(); a null target means the bindings were
 * already released.
 */
public class ZhuancheFragment_ViewBinding implements Unbinder {
  public ZhuancheFragment target;

  /**
   * Must run on the UI thread after the layout is inflated. Each lookup is a required one, so a
   * layout missing any of these ids, or holding a view of another type, fails here rather than
   * leaving a null field.
   */
  @UiThread
  public ZhuancheFragment_ViewBinding(ZhuancheFragment target, View source) {
    this.target = target;

    // The quoted field name is only used to describe the failure if this view cannot be found or
    // cast.
    target.trainOrAirPlaneEdit = Utils.findRequiredViewAsType(source, R.id.train_or_airplane, "field 'trainOrAirPlaneEdit'", EditText.class);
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
    target.feeDetailimg = Utils.findRequiredViewAsType(source, R.id.fee_detail, "field 'feeDetailimg'", ImageView.class);
    target.loadingCashContainer = Utils.findRequiredViewAsType(source, R.id.loading_cash_container, "field 'loadingCashContainer'", LinearLayout.class);
    target.loadingCashImg = Utils.findRequiredViewAsType(source, R.id.loading_cash, "field 'loadingCashImg'", ImageView.class);
    target.orderCreateBtn = Utils.findRequiredViewAsType(source, R.id.order_create, "field 'orderCreateBtn'", Button.class);
    target.voiceCon = Utils.findRequiredViewAsType(source, R.id.voice_con, "field 'voiceCon'", LinearLayout.class);
    target.voiceImg = Utils.findRequiredViewAsType(source, R.id.voice_img, "field 'voiceImg'", ImageView.class);
    target.playState = Utils.findRequiredViewAsType(source, R.id.play_state, "field 'playState'", TextView.class);
    target.subMenuRecycler = Utils.findRequiredViewAsType(source, R.id.sub_menu_recycler, "field 'subMenuRecycler'", RecyclerView.class);
  }

  /**
   * Callable once only: a second call finds target already null and throws instead of silently
   * doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZhuancheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is dropped before the fields are nulled, so later calls are rejected
    // even if the clearing below is interrupted.
    this.target = null;

    // Nulling every bound field lets the destroyed view tree be collected while the fragment
    // instance lives on.
    target.trainOrAirPlaneEdit = null;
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
    target.feeDetailimg = null;
    target.loadingCashContainer = null;
    target.loadingCashImg = null;
    target.orderCreateBtn = null;
    target.voiceCon = null;
    target.voiceImg = null;
    target.playState = null;
    target.subMenuRecycler = null;
  }
}
