package app.util;

public class DebugLog {
    /**
     * This is a compile-time true, so every logDebug call reaches Logger.warn.
     */
    public static final boolean DEBUGLOG = true;

    public static void logDebug(String tag, String msg) {
        if(DEBUGLOG) {
            Logger.warn(tag,msg);
        }
    }
}
