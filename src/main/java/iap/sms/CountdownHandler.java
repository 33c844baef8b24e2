/*
 * Applies countdown ticks from CountdownTask (what 3, remaining seconds in obj) to the dialog's
 * button. Positive counts show the seconds, and zero stops the timer and restores an enabled
 * resend button.
 */
package iap.sms;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import util.CommonUtil;

public final class CountdownHandler extends Handler {
	
	public PayDialog dialog;
	
	public CountdownHandler(PayDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 3){
			int remaning = (Integer) msg.obj;
			if(remaning > 0){
				PayDialog.getButton(dialog).setText(remaning + "秒");
			}else if(remaning == 0){
				if(dialog.timer != null){
					dialog.timer.cancel();
				}
				PayDialog.getButton(dialog).setText("重新获取");
				PayDialog.getButton(dialog).setBackgroundDrawable(CommonUtil.toDrawable(CommonUtil.loadImage(
						PayDialog.getContext(dialog), "iapImageRes/btn_code.png")));
				PayDialog.getButton(dialog).setTextColor(Color.parseColor("#ffffff"));
				PayDialog.getButton(dialog).setEnabled(true);
			}
		}
	}
}
