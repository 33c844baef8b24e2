package com.baidu.navisdk.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络连接状态
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface ConnectType {
    /** 无效网络 */
    int TYPE_INVALID = -1;
    /** 网络不可用 */
    int TYPE_DISCONNECT = 1;
    /** 网络可用 */
    int TYPE_CONNECTED = 2;
}
