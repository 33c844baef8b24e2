/*
 * Describes one member of a shared order: join status, leader flag and contact details.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class SameOrderBean {
    public int status;//0是未加入，1是正在加入，2已加入，
    public boolean leader;// 是否为领队，
    public String realName;
    public String userName;
    public String phone;
    public String photo;
}
