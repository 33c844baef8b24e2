package com.baidu.navisdk.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络类型
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface NetworkType {
    /** 无网络 */
    int TYPE_NONE = 0;
    /** 移动网络 */
    int TYPE_MOBILE = 1;
    /** WiFi网络 */
    int TYPE_WIFI = 2;
    /** 热点网络状态 */
    int TYPE_HOTSPOT = 3;
}
