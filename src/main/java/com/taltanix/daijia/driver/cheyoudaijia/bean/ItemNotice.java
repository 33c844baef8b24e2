/*
 * Pairs an int id with a content string.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class ItemNotice {
    public int id;
    public String content;
}
