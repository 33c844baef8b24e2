/*
 * Holds a status code, message, total count and list of WcInfo results.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class PlaceResult {
	public int status;
	public String message;
	public int total;
	public List<WcInfo> results;
}
