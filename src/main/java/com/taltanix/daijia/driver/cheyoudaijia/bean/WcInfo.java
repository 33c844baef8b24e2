/*
 * Plain place record whose coordinates sit in a nested PlaceLoc object.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class WcInfo {
    public String uid;
    public String name;
    public String address;
    public String telephone;
    public PlaceLoc location;
}
