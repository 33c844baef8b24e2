// Stand-in for the Baidu navi SDK's observer registry: observers kept per owner until the owner releases them.
package com.baidu.navisdk.util.common;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ObserverRegistry {
    public static final Map<Object, List<Object>> observers = new WeakHashMap<>();

    public static synchronized void release(Object owner) {
        observers.remove(owner);
    }
}
