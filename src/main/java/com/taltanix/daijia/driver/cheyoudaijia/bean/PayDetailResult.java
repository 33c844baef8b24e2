/*
 * Holds a list of DetailPayment entries alongside a totalElements count.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class PayDetailResult {
	public int totalElements;
	public List<DetailPayment> content;
}
