/*
 * Wraps a response made of an int code, a message and untyped data that callers must cast.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 司机签约
 */

public class SignBody {

    public int code;

    public String message;

    public Object data;

}
