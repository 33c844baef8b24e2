// Stand-in for the Baidu navi SDK class com.baidu.navisdk.util.common.LogUtil: forwards to android.util.Log.
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {
    public static boolean LOGGABLE = false;

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printException(String msg, Throwable t) {
        Log.e("navisdk", msg, t);
    }
}
