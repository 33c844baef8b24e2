/*
 * Process-wide entry point for SMS payment that signs and posts three requests to the configured
 * host. validateCode opens a PayDialog and posts the validate request, and ValidateResponseHandler
 * passes its reply to the dialog or to sendResult. refreshVerifyCode and confirmBilling post with
 * a trade id and route replies through RefreshCodeResponseHandler and BillingResponseHandler.
 * appId and signKey come only from setAppInfo and feed every signature, so it must run before any
 * request.
 */
package iap.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ffcs.crypt.CryptSign;

import app.config.AppConstants;

import http.HttpRequest;
import method.HttpMethod;
import listener.PayResultListener;
import listener.VerifyResultListener;
import util.CommonUtil;
import model.ValidateResponse;

public class SmsPayManager {
	
	/**
	 * Filled lazily by getInstance; later calls ignore their Context and reuse this one.
	 */
	public static SmsPayManager instance;
	public Context context;
	public int timeout = 8000;
	public String host = AppConstants.HOST;
	public String appId;
	public String signKey;
	public Handler handler;
	public PayResultListener callback;
	public PayDialog dialog;
	public CryptSign signer = null;
	
	public SmsPayManager(Context context) {
		this.context = context;
		signer = new CryptSign();
	}
	
	public static PayDialog getDialog(SmsPayManager manager) {
		return manager.dialog;
	}
	
	/**
	 * Reports a failed validation to the result handler; a missing response is treated as a parse error.
	 */
	public static void sendResult(SmsPayManager manager, ValidateResponse response) {
		// Only a dialog still paying gets its status set; the message goes to the caller's handler
		// as what 294 either way.
		if (manager.dialog.paying) {
			if (response != null) {
				response.getRes_code();
			}
			manager.dialog.setStatus(1, "支付失败!");
		}
		// Null means the validate body could not be parsed, so a -1 response with a parse-error
		// message is sent instead.
		if (response == null) {
			response = new ValidateResponse();
			response.setRes_code(-1);
			response.setRes_message("json数据解析出错!");
		}
		Message failMsg = new Message();
		failMsg.obj = response;
		failMsg.what = 294;
		manager.handler.sendMessage(failMsg);
	}
	
	public static Context getContext(SmsPayManager manager) {
		return manager.context;
	}
	
	public static PayResultListener getCallback(SmsPayManager manager) {
		return manager.callback;
	}
	
	public static synchronized SmsPayManager getInstance(Context context) {
		if (instance == null) {
			instance = new SmsPayManager(context);
		}
		return instance;
	}
	
	public void release(){
		
	}
	
	public void setAppInfo(String appId, String signKey) {
		this.appId = appId;
		this.signKey = signKey;
	}
	
	public void initPay(Activity activity, String payCode, Handler handler){
		
	}
	
	public void validateCode(Activity activity, String payCode, String phone, Handler handler, String state){
		// Handler and dialog are stored first because ValidateResponseHandler and sendResult read
		// them back from this manager.
		this.handler = handler;
		this.dialog = PayDialog.create(activity, handler);
		this.dialog.show();
		
		CommonUtil.init(context);
		String timestamp = CommonUtil.timestamp();
		// The signed string joins app_id, pay_code, timestamp, state and phone in this order, and
		// the same values are sent as params beside the signature.
		String srcSign = "app_id=" + appId + 
				"&pay_code=" + payCode + 
				"&timestamp=" + timestamp + 
				"&state=" + state + 
				"&phone=" + phone;
		String sign = signer.authSign(context, srcSign, signKey);
		CommonUtil params = new CommonUtil();
		params.put("app_id", appId);
		params.put("sign", sign);
		params.put("state", state);
		params.put("pay_code", payCode);
		params.put("timestamp", timestamp);
		params.put("phone", phone);
		HttpRequest request = new HttpRequest(timeout);
		request.send(HttpMethod.POST, host + "/iapSms/ws/v3.0.1/emp/validate", params, new ValidateResponseHandler(this) );
	}
	
	
	public void dismissDialog(){
		if(dialog != null){
			// Clearing paying makes later results skip the dialog's UI updates, because the result
			// paths check that flag first.
			dialog.paying = false;
			if(dialog.timer != null){
				dialog.timer.cancel();
			}
			if(dialog.alertDialog != null){
				dialog.alertDialog.cancel();
			}
		}
	}
	
	public void setCallback(PayResultListener callback) {
		this.callback = callback;
	}
	
	/**
	 * 设置超时时间
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * The reply goes to the callback given here, not to the stored PayResultListener.
	 */
	public final void refreshVerifyCode(final String tradeId, final VerifyResultListener callback) {
		CommonUtil.init(context);
		CommonUtil.timestamp();
		String timestamp = CommonUtil.timestamp();
		String srcSign = "trade_id=" + tradeId + 
				"&timestamp=" + timestamp;
		String sign = signer.signAuth(context, srcSign, signKey);
		CommonUtil params = new CommonUtil();
		params.put("trade_id", tradeId);
		params.put("sign", sign);
		params.put("timestamp", timestamp);
		HttpRequest request = new HttpRequest(timeout);
		request.send(HttpMethod.POST, host + "/iapSms/ws/v3.0.1/emp/refreshVerifyCode", params, new RefreshCodeResponseHandler(this, callback) );
	}
	
	
	public final void confirmBilling(final String tradeId, final String verifyCode, PayResultListener callback) {
		// Replaces the stored listener, so BillingResponseHandler delivers this request's result
		// here and earlier listeners stop receiving results.
		this.callback = callback;
		String timestamp = CommonUtil.timestamp();
		String srcSign = "trade_id=" + tradeId + 
				"&verifyCode=" + verifyCode + 
				"&timestamp=" + timestamp;
		
		CommonUtil params = new CommonUtil();
		params.put("trade_id", tradeId);
		String sign = signer.signAuth(context, srcSign, signKey);
		params.put("sign", sign);
		params.put("verifyCode", verifyCode);
		params.put("timestamp", timestamp);
		HttpRequest request = new HttpRequest(timeout);
		request.send(HttpMethod.POST, host + "/iapSms/ws/v3.0.1/emp/billing", params,
				new BillingResponseHandler(this) );
	}

}
