/*
 * Groups yesterday's and today's PayRecord lists, each with its own total.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class PaymentResult {

	public double yesterdayTotal;
	public List<PayRecord> yesterdayRecords;
	
	public List<PayRecord> todayRecords;
	public double todayTotal;
}
