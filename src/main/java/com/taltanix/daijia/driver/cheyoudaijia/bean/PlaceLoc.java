/*
 * Holds a single latitude and longitude pair as doubles.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class PlaceLoc {
	public double lat;
	public double lng;
}
