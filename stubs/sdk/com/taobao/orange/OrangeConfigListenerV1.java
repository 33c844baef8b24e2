// Stand-in for Orange's OrangeConfigListenerV1: no config host, so nothing is ever delivered to it.
package com.taobao.orange;

public interface OrangeConfigListenerV1 {
    void onConfigUpdate(String namespace, boolean fromCache);
}
