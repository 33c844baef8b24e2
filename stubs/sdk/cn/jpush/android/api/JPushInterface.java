// Stand-in for the JPush SDK's JPushInterface: no JPush host registers this device, so it has no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Page statistics: there is no host to report to.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
