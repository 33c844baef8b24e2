/*
 * Plain public-field holder with no logic; boxed fields default to null, while the primitive run
 * defaults to zero.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class UploadBean {

    public Long id;
    public Double latitude;
    public Double longitude;
    public Float direction;
    public Float radius;
    public String locType;  // 定位类型
    public Long locDate;
    public String orderIds;
    public String orderType;
    public int run;
}
