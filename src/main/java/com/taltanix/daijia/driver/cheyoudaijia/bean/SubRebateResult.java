/*
 * Holds one page of ReturnMoney entries plus the total element count.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

/**
 * 红利
 */

public class SubRebateResult {

    public int totalElements;

    public List<ReturnMoney> content;
}
