/*
 * Plain holder of a booking that nests its area as a RoadLineResult; boxed fields default to null.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 充车信息
 */
public class WorkCarOrderResult {

    public Long bookId;
    public String pikerPhone;
    public String pikerName;
    public String carNumber;
    public Long bookTime;
    public RoadLineResult area;
}
