/*
 * Data holder joining a car type name to its type, car type and price ids.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class CarTypeBean {
    public String typeName;
    public long typeId;
    public long carTypeId;
    public long priceId;
}
