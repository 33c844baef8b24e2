/*
 * Holds a list of Notice entries alongside a totalElements count.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class NoticeResult {
	public int totalElements;
	public List<Notice> content;
}
