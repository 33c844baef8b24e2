/*
 * Holds the name, date and phone of one entry, each as a string.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
  推荐单
 */

public class RefferBean {
    public String name;
    public String date;
    public String phone;
}
