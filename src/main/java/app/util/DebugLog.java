package app.util;

public class DebugLog {
    /**
     * This is a compile-time true, so every logDebug call reaches LogUtil2.warn.
     */
    public static final boolean DEBUGLOG = true;

    public static void logDebug(String tag, String msg) {
        if(DEBUGLOG) {
            LogUtil2.warn(tag,msg);
        }
    }
}
