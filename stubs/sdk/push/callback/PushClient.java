// Stand-in for the Aliyun push SDK's client: the app context it runs in and its cache of request results by slot.
package push.callback;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import logging.SdkLogger;

public class PushClient {
    private static final SdkLogger LOG = SdkLogger.getLogger("MPS:PushClient");
    public static Context context;
    public final Map<Integer, String> cache = new HashMap<>();

    public static SdkLogger logger() {
        return LOG;
    }

    public static Context getContext() {
        return context;
    }

    public static void storeCache(PushClient client, int slot, String value) {
        client.cache.put(slot, value);
    }
}
