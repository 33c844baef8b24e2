// Stand-in for the Aliyun push SDK's logger: writes to the Android log under its tag.
package logging;

import android.util.Log;

public class SdkLogger {
    private final String tag;

    private SdkLogger(String tag) {
        this.tag = tag;
    }

    public static SdkLogger getLogger(String tag) {
        return new SdkLogger(tag);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void warn(String msg) {
        Log.w(tag, msg);
    }

    public void error(String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    /**
     * A user-tracking record: logged, as there is no tracking host.
     */
    public void utLog(String msg, Object extra, int type) {
        Log.i(tag, "ut[" + type + "] " + msg);
    }
}
