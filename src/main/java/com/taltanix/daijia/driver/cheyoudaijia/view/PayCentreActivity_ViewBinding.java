/*
 * Binds the activity's view fields to the views of its layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument constructor
 * searches any given root. Every lookup is required, so a missing id or a wrong view type fails at
 * bind time. unbind nulls each field and may run only once.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

public class PayCentreActivity_ViewBinding implements Unbinder {
  public PayCentreActivity target;

  @UiThread
  public PayCentreActivity_ViewBinding(PayCentreActivity target) {
    // Searching the decor view lets ids anywhere in the activity's content resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCentreActivity_ViewBinding(PayCentreActivity target, View source) {
    this.target = target;

    target.pay_balance = Utils.findRequiredViewAsType(source, R.id.pay_balance, "field 'pay_balance'", TextView.class);
    target.pay_100yuan = Utils.findRequiredViewAsType(source, R.id.pay_100yuan, "field 'pay_100yuan'", CheckBox.class);
    target.pay_300yuan = Utils.findRequiredViewAsType(source, R.id.pay_300yuan, "field 'pay_300yuan'", CheckBox.class);
    target.pay_500yuan = Utils.findRequiredViewAsType(source, R.id.pay_500yuan, "field 'pay_500yuan'", CheckBox.class);
    target.pay_custom = Utils.findRequiredViewAsType(source, R.id.pay_custom, "field 'pay_custom'", EditText.class);
    target.pay_wenXin = Utils.findRequiredViewAsType(source, R.id.pay_wenXin, "field 'pay_wenXin'", RelativeLayout.class);
    target.pay_zhiFuBao = Utils.findRequiredViewAsType(source, R.id.pay_zhiFuBao, "field 'pay_zhiFuBao'", RelativeLayout.class);
    target.payUnion = Utils.findRequiredViewAsType(source, R.id.pay_union, "field 'payUnion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCentreActivity target = this.target;
    // A second call finds target already null and throws, so unbind must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_balance = null;
    target.pay_100yuan = null;
    target.pay_300yuan = null;
    target.pay_500yuan = null;
    target.pay_custom = null;
    target.pay_wenXin = null;
    target.pay_zhiFuBao = null;
    target.payUnion = null;
  }
}
