/*
 * Holds one page of RefferBean entries plus the total element count.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class RefferResult {
    public int totalElements;
    public List<RefferBean> content ;
}
