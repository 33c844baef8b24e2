// Stand-in for the Aliyun push SDK's channel-registration callback: whether the push channel is up.
package callback;

public class PushCallback {
    public static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }
}
