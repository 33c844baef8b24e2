/*
 * Holds one driver's position, head image, name, status, distance as text and meters, phone, and a
 * boolean flag.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class NearDriver {
    public boolean worCar;
    public double driverLat;
    public double driverLng;
    public String driverHead;
    public String driverName;
    public int driverStatus;
    public String driverDistance;
    public double driverMeter;
    public String driverPhone;
}
