/*
 * Passes each success and each failure through to the wrapped listener, with no change and no side
 * effect of its own.
 */
package push.callback;

import listener.ResultListener;

public final class DelegatingCallback implements ResultListener {
    public final PushClient client;
    public final ResultListener delegate;

    public DelegatingCallback(PushClient client, ResultListener delegate) {
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        // The error code and message reach the delegate exactly as they were received.
        this.delegate.onFailure(errorCode, errorMsg);
    }

    @Override
    public final void onSuccess(String result) {
        this.delegate.onSuccess(result);
    }
}
