/*
 * Handles the reply to the app-start upload. A failure is only logged. A success stores the
 * current time in the preferences under KEY_LAUNCH_MARK.
 */
package push.callback;

import app.device.PreferenceUtils;
import listener.ResultListener;

public final class AppStartCallback implements ResultListener {
    public final PushClient client;

    public AppStartCallback(PushClient client) {
        this.client = client;
    }

    @Override
    public final void onFailure(String errorCode, String errorMsg) {
        PushClient.logger().info("onAppStart failed. errorCode:" + errorCode + " errorMsg:" + errorMsg);
    }

    @Override
    public final void onSuccess(String result) {
        PushClient.logger().info("onAppStart success");
        // If writing the preference fails, the error is logged and not rethrown, so it does not
        // escape the success callback.
        try {
            PreferenceUtils.putLong(PushClient.getContext(), "KEY_LAUNCH_MARK", System.currentTimeMillis());
        } catch (Throwable e) {
            PushClient.logger().error("onAppStart success", e);
        }
    }
}
