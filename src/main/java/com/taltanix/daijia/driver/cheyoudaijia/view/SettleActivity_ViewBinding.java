/*
 * Binds thirty-three views of the settlement screen into SettleActivity's fields in one pass and
 * clears them again on unbind. It wires no click handlers, so it keeps no view references of its
 * own and holds only the activity. Every lookup is required, so the layout must contain each
 * listed id with the matching widget type, or construction throws before the activity can use any
 * field. After unbind every one of those fields is null, so activity code running later must not
 * touch them.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SettleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it first so it can detect a repeated
   * call.
   */
  public SettleActivity target;

  @UiThread
  public SettleActivity_ViewBinding(SettleActivity target) {
    // Uses the window's decor view as the search root, which only finds these views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleActivity_ViewBinding(SettleActivity target, View source) {
    // Stored before the lookups so unbind can later reach the same activity.
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent, and a
    // type mismatch also fails here rather than at first use.
    target.customer_name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customer_name'", TextView.class);
    target.customer_type = Utils.findRequiredViewAsType(source, R.id.customer_type, "field 'customer_type'", TextView.class);
    target.customer_detail = Utils.findRequiredViewAsType(source, R.id.customer_detail, "field 'customer_detail'", RelativeLayout.class);
    target.pre_money = Utils.findRequiredViewAsType(source, R.id.pre_money, "field 'pre_money'", TextView.class);
    target.post_paid = Utils.findRequiredViewAsType(source, R.id.post_paid, "field 'post_paid'", TextView.class);
    target.qb_money = Utils.findRequiredViewAsType(source, R.id.qb_money, "field 'qb_money'", TextView.class);
    target.lc_money = Utils.findRequiredViewAsType(source, R.id.lc_money, "field 'lc_money'", TextView.class);
    target.travel_time_money = Utils.findRequiredViewAsType(source, R.id.travel_time_money, "field 'travel_time_money'", TextView.class);
    target.coupon_money = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'coupon_money'", TextView.class);
    // The three editable fields guolu_fee, yuanc_fee and other_fee are bound together; the six
    // ImageViews after them reuse the same three prefixes, each with a sub and an add variant.
    target.guolu_fee = Utils.findRequiredViewAsType(source, R.id.guolu_fee, "field 'guolu_fee'", EditText.class);
    target.yuanc_fee = Utils.findRequiredViewAsType(source, R.id.yuanc_fee, "field 'yuanc_fee'", EditText.class);
    target.other_fee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'other_fee'", EditText.class);
    target.guolu_sub = Utils.findRequiredViewAsType(source, R.id.guolu_sub, "field 'guolu_sub'", ImageView.class);
    target.guolu_add = Utils.findRequiredViewAsType(source, R.id.guolu_add, "field 'guolu_add'", ImageView.class);
    target.yuanc_sub = Utils.findRequiredViewAsType(source, R.id.yuanc_sub, "field 'yuanc_sub'", ImageView.class);
    target.yuanc_add = Utils.findRequiredViewAsType(source, R.id.yuanc_add, "field 'yuanc_add'", ImageView.class);
    target.other_sub = Utils.findRequiredViewAsType(source, R.id.other_sub, "field 'other_sub'", ImageView.class);
    target.other_add = Utils.findRequiredViewAsType(source, R.id.other_add, "field 'other_add'", ImageView.class);
    target.drive_dis = Utils.findRequiredViewAsType(source, R.id.drive_dis, "field 'drive_dis'", TextView.class);
    target.drive_time = Utils.findRequiredViewAsType(source, R.id.drive_time, "field 'drive_time'", TextView.class);
    target.qr_img = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'qr_img'", ImageView.class);
    target.hint_qr = Utils.findRequiredViewAsType(source, R.id.hint_qr, "field 'hint_qr'", TextView.class);
    target.btn_settle = Utils.findRequiredViewAsType(source, R.id.btn_settle, "field 'btn_settle'", Button.class);
    target.wait_time = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'wait_time'", TextView.class);
    target.wait_time_money = Utils.findRequiredViewAsType(source, R.id.wait_time_money, "field 'wait_time_money'", TextView.class);
    target.edit_remark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'edit_remark'", EditText.class);
    // The three container fields are typed as RelativeLayout, separate from the TextViews bound
    // next to them, so changing either widget type in the layout must be mirrored in these class
    // arguments.
    target.couponContainer = Utils.findRequiredViewAsType(source, R.id.coupon_container, "field 'couponContainer'", RelativeLayout.class);
    target.goodsCon = Utils.findRequiredViewAsType(source, R.id.goods_con, "field 'goodsCon'", RelativeLayout.class);
    target.goodsFeeTxt = Utils.findRequiredViewAsType(source, R.id.goods_fee, "field 'goodsFeeTxt'", TextView.class);
    target.thanksCon = Utils.findRequiredViewAsType(source, R.id.thanks_con, "field 'thanksCon'", RelativeLayout.class);
    target.thanksFeeTxt = Utils.findRequiredViewAsType(source, R.id.thanks_fee, "field 'thanksFeeTxt'", TextView.class);
    target.show_miandan = Utils.findRequiredViewAsType(source, R.id.show_miandan, "field 'show_miandan'", ImageView.class);
    target.show_popupWindow = Utils.findRequiredViewAsType(source, R.id.show_popupWindow, "field 'show_popupWindow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the nulling below still has the activity to
    // write to.
    SettleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so any later call sees null and throws.
    this.target = null;

    // Nulls the same thirty-three fields in the order they were bound; a field added to the
    // constructor needs a matching line here or the activity keeps that view after unbind.
    target.customer_name = null;
    target.customer_type = null;
    target.customer_detail = null;
    target.pre_money = null;
    target.post_paid = null;
    target.qb_money = null;
    target.lc_money = null;
    target.travel_time_money = null;
    target.coupon_money = null;
    target.guolu_fee = null;
    target.yuanc_fee = null;
    target.other_fee = null;
    target.guolu_sub = null;
    target.guolu_add = null;
    target.yuanc_sub = null;
    target.yuanc_add = null;
    target.other_sub = null;
    target.other_add = null;
    target.drive_dis = null;
    target.drive_time = null;
    target.qr_img = null;
    target.hint_qr = null;
    target.btn_settle = null;
    target.wait_time = null;
    target.wait_time_money = null;
    target.edit_remark = null;
    target.couponContainer = null;
    target.goodsCon = null;
    target.goodsFeeTxt = null;
    target.thanksCon = null;
    target.thanksFeeTxt = null;
    target.show_miandan = null;
    target.show_popupWindow = null;
  }
}
