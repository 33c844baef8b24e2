/*
 * Serializable address record whose boxed coordinates stay null until set.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.io.Serializable;

public class WorkCarResult implements Serializable{

    public Long id;
    public String address; // 地址
    public Double lng;  // 经度
    public Double lat; // 纬度
}
