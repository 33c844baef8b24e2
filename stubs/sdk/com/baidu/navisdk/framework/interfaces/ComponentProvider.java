// Stand-in for the Baidu navi SDK interface com.baidu.navisdk.framework.interfaces.ComponentProvider.
package com.baidu.navisdk.framework.interfaces;

public interface ComponentProvider {
    <T> T getComponent(Class<T> type);
}
