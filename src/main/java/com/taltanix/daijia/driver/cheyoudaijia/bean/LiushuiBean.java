/*
 * Holds one record with two places, an order id and number, a cash amount, a time and a boolean
 * flag.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class LiushuiBean {
    public boolean baoxiao;
    public String fromPlace;
    public Long orderId;
    public String orderNumber;
    public Double realCash;
    public Long time;
    public String toPlace;
}
