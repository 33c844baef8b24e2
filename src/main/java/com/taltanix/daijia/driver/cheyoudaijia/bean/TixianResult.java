/*
 * Holds one page of TixianBean records plus their total count.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class TixianResult {

     public int totalElements; // 总记录数
     public List<TixianBean> content;
}
