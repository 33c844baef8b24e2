/*
 * Wraps a NoticeResult together with an integer notRead count.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class NoticeResult2 {
	public int notRead;
	public NoticeResult notice;
}
