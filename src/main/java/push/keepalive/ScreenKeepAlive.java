/*
 * Keeps one process-wide listener for screen-on, screen-off and user-present broadcasts and, on
 * request, posts a delayed task that opens PushExtActivity. init stores the context before
 * getInstance builds the instance, because the constructor registers the receiver on that static
 * context. scheduleStart and stopStart post and cancel the task on the handler. setActivity
 * records the activity instance that the task and stopStart check.
 */
package push.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.alibaba.sdk.android.push.keeplive.PushExtActivity;

import logging.SdkLogger;

public final class ScreenKeepAlive {
	
	
	public static SdkLogger log = SdkLogger.getLogger("MPS:ScreenListener");
	public static ScreenKeepAlive instance = null;
	public static Context context = null;

	public BroadcastReceiver screenReceiver = null;
	public Handler handler = null;
	public PushExtActivity transparentActivity = null;
	public Runnable startRunnable = null;

	
	public static void init(Context context) {
		ScreenKeepAlive.context = context;
		if (instance == null) {
			instance = getInstance();
		}
	}

	public ScreenKeepAlive() {
		try {
			screenReceiver = new ScreenReceiver(this);
			IntentFilter intent = new IntentFilter();
			intent.addAction(Intent.ACTION_SCREEN_ON);
			intent.addAction(Intent.ACTION_SCREEN_OFF);
			intent.addAction(Intent.ACTION_USER_PRESENT);
			// Any failure here returns early and leaves handler and startRunnable null, so
			// scheduleStart then does nothing.
			context.registerReceiver(screenReceiver, intent);
		} catch (Throwable e) {
			log.error(
					"register ScreenListeneReceiver failed.",
					e);
			return;
		}
		
		try {
			// new Handler() binds to the calling thread's Looper and throws on a thread that has
			// none.
			handler = new Handler();
		} catch (Throwable e) {
			log.error("create handler failed", e);
		}
		
		try {
			startRunnable = new StartActivityRunnable(this);
		} catch (Throwable e) {
			log.error("create StartTransparentActivityRunnable failed.", e);
		}
		
		
	}

	public static ScreenKeepAlive getInstance() {
		if (instance == null) {
			instance = new ScreenKeepAlive();
		}
		return instance;
	}
	
	public final void setActivity(PushExtActivity activity) {
		this.transparentActivity = activity;
	}

	public final void scheduleStart() {
		try {
			if (handler != null) {
				// Runs startRunnable after 3000 ms; repeated calls queue repeated runs.
				handler.postDelayed(startRunnable, 3000);
			}
		} catch (Throwable e) {
			log.error("start PushExtActivity failed.", e);
		}
	}

	public final void stopStart() {
		try {
			if (transparentActivity != null) {
				transparentActivity.a();
			}
			handler.removeCallbacks(startRunnable);
		} catch (Throwable e) {
			log.error("stop PushExtActivity failed.", e);
		}
	}
	
	
	public static SdkLogger getLog() {
		return log;
	}
	
	public static Context getContext() {
		return context;
	}
	
	public static PushExtActivity getActivity(ScreenKeepAlive alive) {
		return alive.transparentActivity;
	}
	
	
}
