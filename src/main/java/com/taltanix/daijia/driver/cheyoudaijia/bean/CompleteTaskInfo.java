/*
 * Serializable data holder for a finished order: order and passenger details, employee name and
 * phone, discount, coupon and prepaid amounts, and payment and overdraw flags. Being Serializable,
 * it can travel as an Intent or Bundle extra. employId is a double here, not a long.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.io.Serializable;

public class CompleteTaskInfo implements Serializable {
    public long id;
    public String orderType;
    public String orderNumber;
    public String passengerType;
    public String passengerName;
    public String passengerPhone;
    public String employName;
    public String employPhone;
    public double discount;
    public double couponMoney;
    public double couponDis;
    public double preyMoney;
    public double employId;
    public String orderCompanyName;
    public String passengerCompanyName;
    public boolean payed;
    public boolean overdraw;
    public double virtual;
}
