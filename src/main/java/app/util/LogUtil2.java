/*
 * Static logging entry points taking a tag, a message and optionally a throwable; every method
 * body is empty, so calls to them have no effect.
 */
package app.util;

public class LogUtil2 {

    public static void verbose(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void warn(String tag, String msg) {
    }

    public static void logThrowable(String tag, Throwable e) {
    }

    public static void error(String tag, String msg, Throwable e) {
    }
}
