/*
 * Pairs a total amount with a SubRebateResult that holds the paged entries.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 红利
 */

public class RebateResult {

    public double totalMoney;
    public SubRebateResult page;

}
