/*
 * Resend-button click handler: stops any running countdown timer, then asks the dialog to resend
 * the code.
 */
package iap.sms;

import android.view.View;

public final class ResendClickListener implements View.OnClickListener {
	
	public PayDialog dialog;
	
	public ResendClickListener(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if(dialog.timer != null){
			dialog.timer.cancel();
		}
		dialog.resendCode();
	}
}
