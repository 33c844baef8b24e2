/*
 * Plain holder for a money total, its price components and a text detail, with no logic of its
 * own.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class EsMoneyResult {

  /**
   * money : 总价
   * pay_detail : 价格构成详单和优惠说明
   */
  public double money;
  public long newAreaId;
  public double startPrice;
  public double mileage;
  public double mileagePrice;
  public double travelTimePrice;
  public int time;
  public String pay_detail;

}
