/*
 * Wraps a single double amount.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class Money {
    //获取资金
    public double money;
}
