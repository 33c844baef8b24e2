// Stand-in for the Getui push SDK's PushManager: no push host; it keeps the services the app registers and the on/off state.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushService;
    private Class<? extends GTIntentService> pushIntentService;
    private boolean pushTurnedOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        pushService = serviceClass;
        pushTurnedOn = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        pushIntentService = serviceClass;
    }

    /**
     * The service that receives messages; a test creates it and hands it a GTTransmitMessage.
     */
    public Class<? extends GTIntentService> getPushIntentService() {
        return pushIntentService;
    }

    /**
     * Only a push host hands out client ids, so there is none.
     */
    public String getClientid(Context context) {
        return null;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushTurnedOn;
    }

    public void turnOnPush(Context context) {
        pushTurnedOn = pushService != null;
    }

    /**
     * There is no host to take the receipt, so none is sent.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
