/*
 * Schedules and cancels a repeating alarm that starts a given service with a given action.
 * Cancelling works because cancelService builds a matching PendingIntent: the same component, the
 * same action and request code 0.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {
	public static void startRepeatingService(Context context,
			int intervalInSecond, Class<?> service, String action) {

		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, service);
		intent.setAction(action);

		PendingIntent sender = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// The first run fires at once, at the current elapsed time. The interval is converted to
		// milliseconds, so 30 gives 30000. ELAPSED_REALTIME does not wake a sleeping device.
		alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), intervalInSecond * 1000, sender); // 循环定时执行服务
	}

	public static void cancelService(Context context, Class<?> service,
			String action) {
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, service);
		intent.setAction(action);

		PendingIntent sender = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		alarmMgr.cancel(sender);
	}
}
