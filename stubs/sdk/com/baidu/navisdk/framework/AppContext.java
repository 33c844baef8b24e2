// Stand-in for the Baidu navi SDK's app context holder: the application context the SDK was started with.
package com.baidu.navisdk.framework;

import android.content.Context;

public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    public Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
