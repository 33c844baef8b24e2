// Stand-in for the Baidu navi SDK class com.baidu.navi.location.FeatureFlags.
package com.baidu.navi.location;

public class FeatureFlags {
    public static boolean isActive = true;
}
