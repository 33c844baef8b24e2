/*
 * Holds one push message's code, type, time, raw data and Extra payload.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class PushMessage {

    public String code;
    public Extra extra;
    public String data;
    public String type;
    public String time;
}
