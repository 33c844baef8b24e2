/*
 * Wraps the subclass callbacks onTimeout and onFallback in runnables bound to a main-looper
 * Handler. The static getters expose that handler and those runnables so other code can post or
 * cancel them. fireNow runs both callbacks on the main thread, in that order.
 */
package com.baidu.navi.location;

import android.os.Handler;
import android.os.Looper;

public abstract class LocationTimeoutHandler {
    /**
     * Bound to the main looper, so the callbacks run on the UI thread whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LocationTimeoutHandler.this.onTimeout();
        }
    };
    private final Runnable fallbackRunnable = new Runnable() {
        @Override
        public void run() {
            LocationTimeoutHandler.this.onFallback();
        }
    };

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
        // Posting keeps the callbacks on the main thread even when fireNow is called from another
        // thread. The removals then stop any queued copies from firing a second time.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocationTimeoutHandler.getHandler(LocationTimeoutHandler.this).removeCallbacks(
                        LocationTimeoutHandler.getTimeoutRunnable(LocationTimeoutHandler.this));
                LocationTimeoutHandler.getHandler(LocationTimeoutHandler.this).removeCallbacks(
                        LocationTimeoutHandler.getFallbackRunnable(LocationTimeoutHandler.this));
                LocationTimeoutHandler.this.onTimeout();
                LocationTimeoutHandler.this.onFallback();
            }
        });
    }

    public abstract void onTimeout();

    public abstract void onFallback();
}
