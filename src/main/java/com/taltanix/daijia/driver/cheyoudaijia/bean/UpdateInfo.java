/*
 * Holds update data: an int version, a display version string, a download URL, update notes and an
 * int update value.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 升级
 */

public class UpdateInfo {
    public int version;
    public String showVersion;
    public String downloadUrl;
    public String updateContent;
    public int update;

}
