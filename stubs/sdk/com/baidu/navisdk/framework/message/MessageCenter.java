// Stand-in for the Baidu navi SDK class com.baidu.navisdk.framework.message.MessageCenter.
package com.baidu.navisdk.framework.message;

public class MessageCenter {
    public interface MessageListener {
        void onMessage(Object message);
    }
}
