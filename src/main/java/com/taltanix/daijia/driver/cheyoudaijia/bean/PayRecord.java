/*
 * Holds one payment record's happend value, money amount and orderType code.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class PayRecord {
	public long happend;
	public double money;
	public int orderType;
}
