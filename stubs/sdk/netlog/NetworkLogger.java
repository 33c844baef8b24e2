// Stand-in for the ANet network SDK's logger: writes to the Android log.
package netlog;

import android.util.Log;

public class NetworkLogger {
    public static boolean ready;

    public static void init() {
        ready = true;
    }

    public static void error(String tag, String msg, Object seq, Throwable e) {
        Log.e(tag, msg + (seq == null ? "" : " seq=" + seq), e);
    }
}
