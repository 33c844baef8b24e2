/*
 * Reads and writes longs in the app's default SharedPreferences. getLong returns 0 for a missing
 * key, and putLong uses commit, which writes synchronously on the calling thread.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
	public static long getLong(Context context, String key){
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		return shared.getLong(key,0);
	}

	public static void putLong(Context context, String key, long value){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putLong(key, value).commit();
	}
}
