// Stand-in for the Baidu navi SDK's message bus: delivers a message to the listeners registered for its type.
package com.baidu.navisdk.framework.message;

import java.util.ArrayList;
import java.util.Map;

public class MessageBus extends MessageCenter {

    public synchronized void unregister(MessageListener listener) {
        listeners.remove(listener);
    }

    public void post(Object message) {
        for (Map.Entry<MessageListener, Class<?>> e : new ArrayList<>(listeners.entrySet())) {
            if (e.getValue().isInstance(message)) {
                e.getKey().onMessage(message);
            }
        }
    }
}
