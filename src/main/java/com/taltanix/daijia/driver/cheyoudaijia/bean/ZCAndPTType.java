/*
 * Plain holder of seven public fields and no methods; a new instance reads 0, null or false.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class ZCAndPTType {
    public long id;
    public long carTypeId;
    public String typepicture;
    public String typeName;
    public boolean endAddress;
    public boolean isSelected;
    public long areaId;
}
