/*
 * Holds a list of LiushuiBean entries in content plus an int totalElements.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class LiushuiResult {
    public List<LiushuiBean> content;
    public int totalElements;
}
