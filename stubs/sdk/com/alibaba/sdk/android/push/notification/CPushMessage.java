// Stand-in for Aliyun push's CPushMessage: a custom (not notification) push message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String messageId;
    private final String appId;

    public CPushMessage(String messageId, String appId) {
        this.messageId = messageId;
        this.appId = appId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAppId() {
        return appId;
    }
}
