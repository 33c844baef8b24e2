// Stand-in for the Baidu navi SDK class com.baidu.navisdk.framework.message.MessageCenter: listeners by message
// type; the instance is the MessageBus that delivers.
package com.baidu.navisdk.framework.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageCenter {
    private static MessageBus bus;
    final Map<MessageListener, Class<?>> listeners = new LinkedHashMap<>();

    public interface MessageListener {
        void onMessage(Object message);
    }

    public static synchronized MessageCenter getInstance() {
        if (bus == null) {
            bus = new MessageBus();
        }
        return bus;
    }

    public synchronized void register(MessageListener listener, Class<?> type) {
        listeners.put(listener, type);
    }
}
