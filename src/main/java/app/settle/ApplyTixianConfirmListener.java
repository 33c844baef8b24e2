/*
 * Dialog button handler whose click closes the dialog, then hands the owner's submitApply the
 * amount fixed at construction, so the submitted value is whatever was captured when the listener
 * was built.
 */
package app.settle;

import android.content.DialogInterface;

import com.taltanix.daijia.driver.cheyoudaijia.view.ApplyTixian;

public class ApplyTixianConfirmListener implements DialogInterface.OnClickListener {
    public final Double amount;
    public final ApplyTixian owner;

    public ApplyTixianConfirmListener(ApplyTixian owner, Double amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the stored amount is submitted.
        dialog.dismiss();
        owner.submitApply(amount);
    }
}
