/*
 * Handles messages for a LocationPoller on this Handler's looper thread, running the poller's
 * local timer for message code 1 while the feature flag is active.
 */
package com.baidu.navi.location;

import android.os.Handler;
import android.os.Message;

public class LocationPollerHandler extends Handler {
    public final LocationPoller owner;

    public LocationPollerHandler(LocationPoller owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!FeatureFlags.isActive) {
            return;
        }

        switch (msg.what) {
            case 1:
                // Any exception from onLocalTimer is swallowed, so one failing tick never escapes
                // handleMessage.
                try {
                    owner.onLocalTimer();
                } catch (Exception e) {
                }
                break;
        }
    }
}
