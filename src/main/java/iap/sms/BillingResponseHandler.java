/*
 * Turns the reply to SmsPayManager.confirmBilling into a BillingResponse for the manager's
 * PayResultListener, which is read at delivery time. A parsed body with res_code 0 goes to
 * onSuccess and everything else goes to onFailure. A null response, a status other than 200 or 0,
 * a null body or no network give res_code -1 with a fixed network-error message, while a transport
 * failure with the network up gives -3 and keeps the error text. Nothing is delivered when no
 * listener is set.
 */
package iap.sms;

import android.util.Log;

import com.google.gson.Gson;

import callback.HttpCallback;
import result.HttpResponse;
import util.CommonUtil;
import model.BillingResponse;

public final class BillingResponseHandler extends HttpCallback {
	
	public SmsPayManager manager;
	
	public BillingResponseHandler(SmsPayManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onSuccess(HttpResponse response) {
		if (response == null) {
			if(SmsPayManager.getCallback(manager) != null){
				BillingResponse response2 = new BillingResponse();
				response2.setRes_code(-1);
				response2.setRes_message("网络连接异常！");
				SmsPayManager.getCallback(manager).onFailure(response2);
			}
			return;
		}
		if((response.code == 200 || response.code == 0) && response.body != null){
			BillingResponse response2 = null;
			Gson gson = new Gson();
			try {
				response2 = gson.fromJson((String)response.body, BillingResponse.class);
			} catch (Exception e) {
				// A body that fails to parse leaves response2 null, and that null is what
				// onFailure receives below.
				Log.e("msg", (String)response.body);
			}
			if(response2 != null && response2.getRes_code() == 0){
				if(SmsPayManager.getCallback(manager) != null){
					SmsPayManager.getCallback(manager).onSuccess(response2);
				}
			}else{
				if(SmsPayManager.getCallback(manager) != null){
					SmsPayManager.getCallback(manager).onFailure(response2);
				}
			}
		}else{
			
			if(SmsPayManager.getCallback(manager) != null){
				BillingResponse response2 = new BillingResponse();
				response2.setRes_code(-1);
				response2.setRes_message("网络连接异常！");
				SmsPayManager.getCallback(manager).onFailure(response2);
			}
		}
	}
	
	@Override
	public final void onFailure(String error) {
		if(SmsPayManager.getCallback(manager) != null){
			BillingResponse response = new BillingResponse();
			if(CommonUtil.isNetworkAvailable(SmsPayManager.getContext(manager))){
				response.setRes_code(-3);
			}else{
				response.setRes_code(-1);
				error = "网络连接异常！";
			}
			response.setRes_message(error);
			SmsPayManager.getCallback(manager).onFailure(response);
		}
		
	}
	
}
