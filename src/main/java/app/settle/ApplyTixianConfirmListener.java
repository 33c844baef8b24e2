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
        // The dialog is dismissed before O0 gets the stored amount. The amount is a boxed Double,
        // so it can be null.
        dialog.dismiss();
        ApplyTixian.O0(this.owner, this.amount);
    }
}
