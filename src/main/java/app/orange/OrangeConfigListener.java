/*
 * Adapts the imported listener interface to a ConfigHandler by passing each updated namespace to
 * onConfigChanged and ignoring the fromCache flag.
 */
package app.orange;

import com.taobao.orange.OrangeConfigListenerV1;

public final class OrangeConfigListener implements OrangeConfigListenerV1 {
    public final ConfigHandler target;

    public OrangeConfigListener(ConfigHandler target) {
        this.target = target;
    }

    @Override
    public void onConfigUpdate(String namespace, boolean fromCache) {
        target.onConfigChanged(namespace);
    }
}
