/*
 * Generic reply envelope: T fixes the type of data for each call site, and the getters return the
 * public fields unchanged.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 接口返回 {code, message, data}，code 0 为成功
 */
public class EmResult<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
