/*
 * Holds a money amount and a happend value, both boxed and so nullable.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 回单费 奖励金
 */

public class ReturnMoney {

    public Double money;
    public Long happend;

}
