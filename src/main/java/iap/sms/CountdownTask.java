/*
 * TimerTask that on each run decrements its remaining count and posts it as a what 3 message to
 * the dialog's CountdownHandler, so a task started with 60 first posts 59.
 */
package iap.sms;

import android.os.Message;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
	
	public int remaning;
	public PayDialog dialog;

	public CountdownTask(PayDialog dialog, int remaning) {
		super();
		this.dialog = dialog;
		this.remaning = remaning;
	}

	@Override
	public final void run() {
		try {
			remaning = remaning - 1;
			Message msgNowTime = new Message();
			msgNowTime.what = 3;
			msgNowTime.obj = remaning;
			PayDialog.getCountdownHandler(dialog).sendMessage(msgNowTime);
		} catch (Exception e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

}
