/*
 * One page of GongGao items plus paging fields; content holds the items, and there is no logic.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class GongGaoResult {
  public boolean last;
  public int totalElements;
  public int totalPages;
  public int size;
  public int number;
  public int numberOfElements;
  public String sort;
  public boolean first;
  public List<GongGao> content;
}
