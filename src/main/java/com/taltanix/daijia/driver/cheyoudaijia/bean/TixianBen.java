/*
 * Unlike the other reply classes, code here is a String, so success checks compare text rather
 * than an int.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 签署提现合同的结果
 */
public class TixianBen {
    public String code;
    public String message;
    public String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
