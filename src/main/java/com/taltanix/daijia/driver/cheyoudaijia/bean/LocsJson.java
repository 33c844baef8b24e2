/*
 * Holds the parsed server response: a success flag, two distances, a list of LocPoint and a first
 * coordinate.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

//服务器返回的接单 字段赋值bean
public class LocsJson {
    public boolean success;
    public double waitDistance;//等待里程
    public double runDistance;//行驶里程
    public List<LocPoint> orderLocations;
    public double firstLat;
    public double firstLng;
}
