/*
 * Adapts verify-code refresh results to the dialog by passing each response to
 * PayDialog.handleVerifyResult, with true on success and false on failure.
 */
package iap.sms;

import listener.VerifyResultListener;
import model.VerifyCodeResponse;

public final class VerifyResultAdapter implements VerifyResultListener {
	
	public PayDialog dialog;
	
	public VerifyResultAdapter(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSuccess(VerifyCodeResponse response) {
		PayDialog.handleVerifyResult(dialog, response, true);
	}

	@Override
	public final void onFailure(VerifyCodeResponse response) {
		PayDialog.handleVerifyResult(dialog, response, false);
	}
}
