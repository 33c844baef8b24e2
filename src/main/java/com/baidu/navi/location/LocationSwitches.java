/*
 * Declares three boolean constants; interface fields are implicitly public static final.
 */
package com.baidu.navi.location;

public interface LocationSwitches {
    public static boolean FLAG_ON = true;

    public static boolean FLAG_OFF = false;

    public static boolean FLAG_DEFAULT = true;
}
