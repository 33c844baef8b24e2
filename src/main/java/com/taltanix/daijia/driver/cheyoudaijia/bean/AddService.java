/*
 * Plain data holder with two long ids, an appkey and an otherServices string; it has no behavior.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class AddService {

    public long id;
    public long pid;
    public String appkey;
    public String otherServices;

}
