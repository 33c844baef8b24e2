package app.orange;

import com.taobao.orange.OrangeConfigListenerV1;

public final class OrangeConfigListener implements OrangeConfigListenerV1 {
    public final OrderView target;

    /**
     * Keeps the view it is built with; the final field cannot be reassigned later.
     */
    public OrangeConfigListener(OrderView target) {
        this.target = target;
    }
}
