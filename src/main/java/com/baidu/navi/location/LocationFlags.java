/*
 * Holds one compile-time boolean constant, ENABLE_FLAG, set to false.
 */
package com.baidu.navi.location;

public interface LocationFlags {

    public static final boolean ENABLE_FLAG = false;
}
