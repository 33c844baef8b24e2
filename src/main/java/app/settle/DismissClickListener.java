/*
 * Dialog button handler whose click only dismisses the dialog, whichever button index is reported,
 * and makes no call on the owner it holds.
 */
package app.settle;

import android.content.DialogInterface;

import com.taltanix.daijia.driver.cheyoudaijia.view.ApplyTixian;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final ApplyTixian owner;

    public DismissClickListener(ApplyTixian owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
