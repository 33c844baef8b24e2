/*
 * Holds one position with radius, time, type and direction.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class LocPoint {
    public double latitude;
    public double longitude;
    public int radius;
    public long locDate;
    public String locType;
    public float direction;
}
