package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * One withdrawal record. withdrawStatus uses the 0, 1 and 2 codes listed beside it.
 */
public class TixianBean {
    public double realPrice;// 提现金额
    public long startDate;// 提交时间 13位 毫秒级时间戳
    public String memo;// 提现的备注
    public int withdrawStatus;// 订单状态  0 刚刚申请提现  1 审核通过  2 审核拒绝
}
