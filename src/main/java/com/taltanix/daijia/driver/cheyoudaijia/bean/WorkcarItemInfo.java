package com.taltanix.daijia.driver.cheyoudaijia.bean;

//充车订单信息实体类
public class WorkcarItemInfo {
	public long id;//订单主键ID
	public String driverName;//订单司机名
	public String companyName;//订单客运公司名
	public String driverPhoto;//订单司机头像
	/**
	 * driverId and pikerId are int while id is long; values above Integer.MAX_VALUE cannot be
	 * held.
	 */
	public int driverId;//订单司机ID
	public  boolean driverState;//司机开关
	public long created;//订单创建时间
	public String toPlaceTime;//订单预计到达时间
	public double toPlaceDistance;//订单距离
	public int status;//订单状态
	public String statusstr;//订单状态中文描述
	public boolean orderComplete;//订单状态
	public double latitude;//司机真实纬度
	public double longitude;//司机真实经度
	public int pikerId;//接单人ID
	public String driverAccount;//接单人账号
	public String driverPhone;//接单人电话
	public String place;//订单到达目的地
	public long requestCarTime;//订单请求时间

}
