// Stand-in for the AppMonitor SDK's logger: writes to the Android log.
package app.log;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    private static final String TAG = "AppMonitor";

    public static void d(String tag, Object... parts) {
        Log.d(tag == null ? TAG : tag, Arrays.toString(parts));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
