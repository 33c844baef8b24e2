/*
 * Moves progress-dialog work onto the main looper, so request code on any thread can post message
 * 1 to show the dialog and message 2 to hide it. The shown hud is kept in a field, so a repeated
 * show reuses it. A hide when nothing was shown still notifies the listener.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.driver.ui.ProgressHud;
import app.util.StringUtils2;

/**
 * Shows (message 1) and dismisses (message 2) a request's progress dialog on the main thread.
 */
public class ProgressHandler extends Handler {
    public Context context;
    public boolean cancelable;
    public ProgressDismissListener listener;
    public ProgressHud progressHud;

    public ProgressHandler(Context context, boolean cancelable, ProgressDismissListener listener) {
        super(Looper.getMainLooper());
        this.context = context;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (progressHud == null) {
                // The callback passed here also calls onProgressDismiss, so closing the dialog
                // from its own side reaches the same listener call as message 2.
                progressHud = ProgressHud.show(context, StringUtils2.getStringRes(R.string.wait), false, cancelable,
                        dialog -> listener.onProgressDismiss());
            }
        } else if (msg.what == 2) {
            if (progressHud != null) {
                progressHud.dismiss();
                progressHud = null;
            }
            listener.onProgressDismiss();
        }
    }
}
