/*
 * Finds the contact form's seven views by id under a root view and assigns them to
 * FreightFillMsg's fields; unbind sets them back to null. No click listeners are set here, so the
 * activity registers its own in onCreate after binding.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class FreightFillMsg_ViewBinding implements Unbinder {
    public FreightFillMsg target;

    @UiThread
    public FreightFillMsg_ViewBinding(FreightFillMsg target) {
        // Searches the whole window content, so setContentView must run first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreightFillMsg_ViewBinding(FreightFillMsg target, View source) {
        this.target = target;

        target.frePlace = Utils.findRequiredViewAsType(source, R.id.fre_place, "field 'frePlace'", TextView.class);
        target.editFreName = Utils.findRequiredViewAsType(source, R.id.edit_fre_name, "field 'editFreName'", EditText.class);
        target.editFrePhone = Utils.findRequiredViewAsType(source, R.id.edit_fre_phone, "field 'editFrePhone'", EditText.class);
        target.frePhoneInstall = Utils.findRequiredViewAsType(source, R.id.fre_phone_book_container, "field 'frePhoneInstall'", RelativeLayout.class);
        target.frePlaceCon = Utils.findRequiredViewAsType(source, R.id.fre_place_con, "field 'frePlaceCon'", LinearLayout.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.fre_msg_confirm, "field 'confirm'", Button.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreightFillMsg target = this.target;
        // This guard makes unbind single-use: after the first call target is null, and any repeat
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frePlace = null;
        target.editFreName = null;
        target.editFrePhone = null;
        target.frePhoneInstall = null;
        target.frePlaceCon = null;
        target.confirm = null;
        target.rootView = null;
    }
}
