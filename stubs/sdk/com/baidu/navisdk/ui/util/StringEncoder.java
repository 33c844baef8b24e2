// Stand-in for the Baidu navi SDK's click guard: a click within 500 ms of the previous one is a double click.
package com.baidu.navisdk.ui.util;

import android.os.SystemClock;

public class StringEncoder {
    private static long lastClick;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = lastClick != 0 && now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
