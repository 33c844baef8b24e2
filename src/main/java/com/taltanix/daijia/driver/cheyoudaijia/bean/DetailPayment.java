/*
 * Data holder for one payment record: type string and code with a display label, plus a money
 * amount and happend value that are boxed and may be null.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class DetailPayment {
    public String recordType;
    public Double money;
    public Long happend;
    public int rcType;
    public String recordTypeStr;
}
