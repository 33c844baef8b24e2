/*
 * Reply with an int code and a string message beside the string data; the getters return the
 * public fields unchanged.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 查询提现合同签署地址：data 为签署页面地址
 */
public class QuerDriverSignUrl {
    public int code;
    public String message;
    public String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
