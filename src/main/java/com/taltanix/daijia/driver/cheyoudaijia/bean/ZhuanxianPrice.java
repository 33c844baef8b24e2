/*
 * Holds the pincheMoney, baocheMoney and jihuoMoney prices as plain public fields with no logic.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class ZhuanxianPrice {

    /**
     * 拼车价格
     */
    public double pincheMoney;

    /**
     * 包车价格
     */
    public double baocheMoney;

    /**
     * 及活价
     */
    public double jihuoMoney;

}
