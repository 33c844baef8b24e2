/*
 * Same shape as EmResult, but with data fixed to a String; each getter returns its public field
 * unchanged.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 绑定推广码结果，data 为绑定信息
 */
public class EndTuiGuang {
    public int code;
    public String message;
    public String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
