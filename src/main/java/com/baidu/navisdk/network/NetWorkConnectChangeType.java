package com.baidu.navisdk.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络连接状态
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface NetWorkConnectChangeType {
    /** 无网络变有网络 */
    int NO_NET_TO_NET = 0;
    /** 有网络变无网络 */
    int NET_TO_NO_NET = 1;
}
