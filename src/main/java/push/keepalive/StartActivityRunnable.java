/*
 * Delayed task that launches PushExtActivity only while its owner has no recorded activity
 * instance.
 */
package push.keepalive;

import android.content.Intent;

import com.alibaba.sdk.android.push.keeplive.PushExtActivity;

public final class StartActivityRunnable implements Runnable {
	
	public final ScreenKeepAlive owner;
	
	public StartActivityRunnable(ScreenKeepAlive owner) {
		this.owner = owner;
	}
	
	public final void run() {
		if (ScreenKeepAlive.getActivity(owner) == null) {
			try {
				Intent intent = new Intent(ScreenKeepAlive.getContext(),
						PushExtActivity.class);
				// NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
				// clears activities above an existing instance rather than stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ScreenKeepAlive.getContext().startActivity(intent);
			} catch (Throwable e) {
			    ScreenKeepAlive.getLog().error(
						"Create Transparent Activity failed.", e);
			}
		}
	}
	
}
