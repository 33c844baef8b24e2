/*
 * Plain holder of a stop point; boxed fields stay null when a value is absent.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 经停点
 */
public class WayPointResult {
    public Long id;
    public Long sequence; // 顺序
    public String address;
    public Double longitude;
    public Double latitude;
    public Long workCarAreaId;
}
