/*
 * Describes one driver: id, coordinates, a numeric meter value and a separate distance string,
 * along with name, age, head, status, a jialing count and a workCar flag.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class TurnOrderBean {
    public boolean workCar;
    public long driverId;
    public double driverLat;
    public double driverLng;
    public double driverMeter;
    public String driverName;
    public int driverAge;
    public String driverHead;
    public String driverStatus;
    public String driverDistance;
    public int driverJialing;
}
