/*
 * Pairs a phone number with a long timestamp that Gson reads from the JSON key "create".
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import com.google.gson.annotations.SerializedName;

public class CodeBean {
    public String phone;
    //"create" 时间戳
    @SerializedName("create")
    public long lastTime;
}
