/*
 * Named price rule with a selection flag and its list of PriceInfo entries; id is a boxed Long and
 * may be null.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class CalcRuleBean {

    public Long id;
    public String name;
    public boolean isSelected;

    public List<PriceInfo> chargeStartTimes;
}
