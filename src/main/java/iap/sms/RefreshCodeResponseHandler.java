/*
 * Parses the reply to SmsPayManager.refreshVerifyCode into a VerifyCodeResponse and reports it to
 * the VerifyResultListener given with that request. Res_code 0 goes to onSuccess and everything
 * else goes to onFailure. A null response, a status other than 200 or 0, a null body or no network
 * give res_code -1 with a fixed network-error message, and a transport failure while the network
 * is up gives -3 with the error text. A null listener silently drops every result.
 */
package iap.sms;

import android.util.Log;

import com.google.gson.Gson;

import callback.HttpCallback;
import result.HttpResponse;
import listener.VerifyResultListener;
import util.CommonUtil;
import model.VerifyCodeResponse;

public final class RefreshCodeResponseHandler extends HttpCallback {
	
	public final VerifyResultListener callback;
	public SmsPayManager manager;
	
	public RefreshCodeResponseHandler(SmsPayManager manager, VerifyResultListener callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(HttpResponse response) {
		if (response == null) {
			if(callback != null){
				VerifyCodeResponse response2 = new VerifyCodeResponse();
				response2.setRes_code(-1);
				response2.setRes_message("网络连接异常！");
				callback.onFailure(response2);
			}
			return;
		}
		VerifyCodeResponse response2 = null;
		if((response.code == 200 || response.code == 0) && response.body != null){
			Gson gson = new Gson();
			try {
				response2 = gson.fromJson((String)response.body, VerifyCodeResponse.class);
			} catch (Exception e) {
				Log.e("msg", (String)response.body);
			}
			if(response2 != null && response2.getRes_code() == 0){
				if(callback != null){
					callback.onSuccess(response2);
				}
				return;
			}else{
				// When the body could not be parsed, response2 is still null here and is passed on
				// as null.
				if(callback != null){
					callback.onFailure(response2);
				}
				return;
			}
		}
		
		if(callback != null){
			VerifyCodeResponse response3 = new VerifyCodeResponse();
			response3.setRes_code(-1);
			response3.setRes_message("网络连接异常！");
			callback.onFailure(response3);
		}
	}

	@Override
	public final void onFailure(String error) {
		if(callback != null){
			VerifyCodeResponse response = new VerifyCodeResponse();
			if(CommonUtil.isNetworkAvailable(SmsPayManager.getContext(manager))){
				response.setRes_code(-3);
			}else{
				response.setRes_code(-1);
				error = "网络连接异常！";
			}
			response.setRes_message(error);
			callback.onFailure(response);
		}
	}
}
