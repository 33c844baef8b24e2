/*
 * Holds a passenger's id, name, phone and a blacklist flag.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class PassengerBean {
	public boolean inBlackList;
	public String passengerName;
	public String passengerPhone;
	public long passengerId;
}
