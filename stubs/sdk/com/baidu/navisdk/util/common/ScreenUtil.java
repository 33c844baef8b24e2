// Stand-in for the Baidu navi SDK's screen helper.
package com.baidu.navisdk.util.common;

import com.baidu.navisdk.util.jar.JarUtils;

public class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public int dip2px(int dp) {
        return Math.round(dp * JarUtils.getResources().getDisplayMetrics().density);
    }
}
