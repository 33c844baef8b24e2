/*
 * Plain holder of order data: float start and end coordinates, a star level, evaluation text, a
 * list of Baidu LatLng points, and charges, distances and times as boxed Float. Those Float fields
 * default to null rather than 0.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class OrderInfo {
	public float endLat;
	public float endLng;
	public float starLevel;
	public float startLat;
	public float startLng;
	public String evaluateContent;
	public List<LatLng> orderLocations;
	
	public Float couponMoney;
	public Float discountAmount;//折扣金额
	public Float freeWaitTime;//免费等待时间
	public Float guoluMoney;
	public Float mileage;
	public Float mileagePrice;
	public Float otherMoney;
	public Float realCash;
	public Float runTimePrice;
	public Float startMiles;
	public Float startPrice;
	public Float waitPrice;
	public Float waitedTime;//实际等待时间
	public Float yuanchengMoney;
}
