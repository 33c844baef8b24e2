/*
 * Plain holder for one content string, with no behavior.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class Extra {
  public String content;
}
