/*
 * Receives billing results for a PayDialog and forwards them to the dialog's result handler as
 * message what 292 on success or 293 on failure. While the dialog is paying, it first dismisses it
 * and sets its status; otherwise the response is only forwarded.
 */
package iap.sms;

import android.graphics.Color;
import android.os.Message;
import android.widget.Toast;

import listener.PayResultListener;
import model.BillingResponse;
import util.CommonUtil;

public final class PayResultAdapter implements PayResultListener {
	
	public PayDialog dialog;
	
	public PayResultAdapter(PayDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onSuccess(BillingResponse response) {
		if(dialog.paying){
			dialog.dismissDialog();
			dialog.setStatus(2, "支付成功!");
		}
		Message okMsg = new Message();
		okMsg.obj = response;
		okMsg.what = 292;
		PayDialog.getResultHandler(dialog).sendMessage(okMsg);
	}
	
	@Override
	public final void onFailure(BillingResponse response) {
		if(dialog.paying){
			dialog.dismissDialog();
			// Res_code -1 and 412 only show a toast and return without forwarding, so the handler
			// hears nothing and the user can retry.
			if(response.getRes_code() == -1){
				Toast.makeText(PayDialog.getContext(dialog), "网络错误,请稍后重新支付", Toast.LENGTH_LONG).show(); 
				return;
			}else if(response.getRes_code() == 412){
				// The 412 refresh follows the validate response's verify method: "2" shows an
				// image built from the returned code, and "1" stops the countdown and re-enables
				// resend.
				if(dialog.response.getVerify_method().equals("2")){
					PayDialog.getButton(dialog).setBackgroundDrawable(CommonUtil.toDrawable(CommonUtil.getVerifyImage(
							response.getVerify_code())));
				}else if(dialog.response.getVerify_method().equals("1")){
					
					if(dialog.timer != null){
						dialog.timer.cancel();
					}
					PayDialog.getButton(dialog).setText("重新获取");
					PayDialog.getButton(dialog).setBackgroundDrawable(CommonUtil.toDrawable(CommonUtil.loadImage(
							PayDialog.getContext(dialog), "iapImageRes/btn_code.png")));
					PayDialog.getButton(dialog).setTextColor(Color.parseColor("#ffffff"));
					PayDialog.getButton(dialog).setEnabled(true);
				}
				
				Toast.makeText(PayDialog.getContext(dialog), response.getRes_message(), Toast.LENGTH_LONG).show(); 
				return;
			}else {
				dialog.setStatus(3, "支付失败!");
			}
		}
		Message failMsg = new Message();
		failMsg.obj = response;
		failMsg.what = 293;
		PayDialog.getResultHandler(dialog).sendMessage(failMsg);
		
	}
}
