/*
 * Holds an euid, a sign state and a sign URL, all as strings.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class SignContract {
    public String euid;
    public String signState;
    public String signUrl;
}
