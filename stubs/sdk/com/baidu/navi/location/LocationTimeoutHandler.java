// Stand-in for the Baidu navi SDK class com.baidu.navi.location.LocationTimeoutHandler. It declares no nested
// or anonymous classes: its runnables are the project files LocationTimeoutHandler$1..$3.
package com.baidu.navi.location;

import android.os.Handler;
import android.os.Looper;

public abstract class LocationTimeoutHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new LocationTimeoutHandler$1(this);
    private final Runnable fallbackRunnable = new LocationTimeoutHandler$3(this);

    public static Handler getHandler(LocationTimeoutHandler h) {
        return h.handler;
    }

    public static Runnable getTimeoutRunnable(LocationTimeoutHandler h) {
        return h.timeoutRunnable;
    }

    public static Runnable getFallbackRunnable(LocationTimeoutHandler h) {
        return h.fallbackRunnable;
    }

    /**
     * Runs the timeout and then the fallback at once, dropping any queued ones.
     */
    public void fireNow() {
        handler.post(new LocationTimeoutHandler$2(this));
    }

    public abstract void onTimeout();

    public abstract void onFallback();
}
