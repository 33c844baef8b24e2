/*
 * Handles the reply to the validate request that SmsPayManager.validateCode sends. Each callback
 * first calls dismissDialog on the manager's dialog. A parsed body with res_code 0 goes to the
 * dialog's onValidateSuccess, and every other outcome is reported through
 * SmsPayManager.sendResult.
 */
package iap.sms;

import android.util.Log;

import com.google.gson.Gson;

import callback.HttpCallback;
import result.HttpResponse;
import util.CommonUtil;
import model.ValidateResponse;

public final class ValidateResponseHandler extends HttpCallback {
	
	public SmsPayManager manager;
	
	public ValidateResponseHandler(SmsPayManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onSuccess(HttpResponse response) {
		SmsPayManager.getDialog(manager).dismissDialog();
		if (response == null) {
			ValidateResponse response2 = new ValidateResponse();
			response2.setRes_code(-1);
			response2.setRes_message("网络连接异常！");
			SmsPayManager.sendResult(manager, response2);
			return;
		}
		if((response.code == 200 || response.code == 0) && response.body != null){
			ValidateResponse response2 = null;
			Gson gson = new Gson();
			try {
				response2 = gson.fromJson((String)response.body, ValidateResponse.class);
			} catch (Exception e) {
				Log.e("msg", (String)response.body);
			}
			// A res_code 0 reply that arrives after paying was cleared is reported through
			// sendResult like a failure.
			if(response2 != null && response2.getRes_code() == 0&& SmsPayManager.getDialog(manager).paying){
				SmsPayManager.getDialog(manager).onValidateSuccess(response2);
				return;
			}
			SmsPayManager.sendResult(manager, response2);
			
		}else {
			ValidateResponse response2 = new ValidateResponse();
			response2.setRes_code(-1);
			response2.setRes_message("网络连接异常！");
			SmsPayManager.sendResult(manager, response2);
			return;
		}
		
		
	}
	
	@Override
	public final void onFailure(String error) {
		SmsPayManager.getDialog(manager).dismissDialog();
		ValidateResponse response = new ValidateResponse();
		// Res_code is -3 when the network is up and -1 when it is not; the error text is kept
		// either way.
		if(CommonUtil.isNetworkAvailable(SmsPayManager.getContext(manager))){
			response.setRes_code(-3);
		}else{
			response.setRes_code(-1);
		}
		response.setRes_message(error);
		SmsPayManager.sendResult(manager, response);
	}
}
