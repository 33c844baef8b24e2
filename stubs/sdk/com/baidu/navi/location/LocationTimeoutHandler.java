// Stand-in for the Baidu navi SDK class com.baidu.navi.location.LocationTimeoutHandler. It declares no nested
// or anonymous classes: the names LocationTimeoutHandler$1..$3 belong to project files.
package com.baidu.navi.location;

import android.os.Handler;
import android.os.Looper;

public abstract class LocationTimeoutHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onTimeout;
    private final Runnable fallbackRunnable = this::onFallback;

    public static Handler getHandler(LocationTimeoutHandler h) {
        return h.handler;
    }

    public static Runnable getTimeoutRunnable(LocationTimeoutHandler h) {
        return h.timeoutRunnable;
    }

    public static Runnable getFallbackRunnable(LocationTimeoutHandler h) {
        return h.fallbackRunnable;
    }

    public abstract void onTimeout();

    public abstract void onFallback();
}
