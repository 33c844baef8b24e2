/*
 * Result of an update check: response code and message, whether a newer version exists and must be
 * installed, and its download details.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class CheckUpdateResult {
    public int code;
    public boolean hasNew;
    public String version;
    public boolean force;
    public String downloadUrl;
    public String msg;
    public String updateInfo;
    public long size;
}
