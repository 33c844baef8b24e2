/*
 * Wraps another listener. When built with store type 1, it caches a successful result in slot 2
 * before passing it on. Any other store type, and every failure, is forwarded unchanged.
 */
package push.callback;

import listener.ResultListener;

public final class ConditionalCacheCallback implements ResultListener {
    public final PushClient client;
    /**
     * This is fixed at construction, so one instance either caches every success or caches none.
     */
    public final int storeType;
    public final ResultListener delegate;

    public ConditionalCacheCallback(PushClient client, int storeType, ResultListener delegate) {
        this.client = client;
        this.storeType = storeType;
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        this.delegate.onFailure(errorCode, errorMsg);
    }

    @Override
    public final void onSuccess(String result) {
        // Only store type 1 caches the result, under cache slot 2
        if (1 == this.storeType) {
            PushClient.logger().debug("store cache");
            PushClient.storeCache(this.client, 2, result);
        }
        // The delegate gets the same result string whether or not it was cached.
        this.delegate.onSuccess(result);
    }
}
