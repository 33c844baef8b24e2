package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * Plain notice record. Unlike NoticeInfo, it has no database or Parcel support.
 */
public class Notice {
	public long id;//": 23, 提示Id
	public long created;//": 1393490503000 ,提示时间
	public String content;//": "您的账户余额不足，请及时充值", 提示内容
	public String url;//: "" ,链接地址
	public boolean hasRead;//已读,未读
}
