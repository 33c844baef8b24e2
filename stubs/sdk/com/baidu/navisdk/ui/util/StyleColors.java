// Stand-in for the Baidu navi SDK's day/night colours: one colour set, the app's.
package com.baidu.navisdk.ui.util;

import com.baidu.navisdk.util.jar.JarUtils;

public class StyleColors {

    public static int getThemeColor(int id) {
        return JarUtils.getResources().getColor(id);
    }

    public static int getColor(int id, boolean day) {
        return JarUtils.getResources().getColor(id);
    }
}
