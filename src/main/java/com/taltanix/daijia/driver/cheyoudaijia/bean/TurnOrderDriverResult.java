/*
 * Holds one page of TurnOrderBean drivers plus the total element count.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class TurnOrderDriverResult {
    public int totalElements;
    public List<TurnOrderBean> content;
}
