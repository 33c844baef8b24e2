/*
 * Wraps another listener. A successful result is first stored through PushClient.storeCache in
 * cache slot 1 and then handed on. Failures go straight to the delegate and are not cached.
 */
package push.callback;

import listener.ResultListener;

public final class CacheSaveCallback implements ResultListener {
    public final PushClient client;
    public final ResultListener delegate;

    public CacheSaveCallback(PushClient client, ResultListener delegate) {
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        this.delegate.onFailure(errorCode, errorMsg);
    }

    @Override
    public final void onSuccess(String result) {
        PushClient.logger().debug("store cache");
        // The cache is written before the delegate runs, so the result is stored even if the
        // delegate later throws.
        PushClient.storeCache(this.client, 1, result);
        this.delegate.onSuccess(result);
    }
}
