/*
 * Data holder for payment settings: two boolean payment-method flags, three int cash amounts and
 * an int isOpenDraw.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class AlliancePayment {
    public boolean aliPay;
    public boolean weixinPay;
    public int payCash1;
    public int payCash2;
    public int payCash3;
    public int isOpenDraw;
}
