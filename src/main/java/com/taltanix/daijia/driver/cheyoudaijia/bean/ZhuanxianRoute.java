/*
 * Plain data holder for a line route, with public fields and no logic.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 专线实体
 */
public class ZhuanxianRoute {

    public String name;
    public long id;
    public long companyId;
    public String startCity;
    public String endCity;
    public String companyName;

    /**
     * Boxed Long, so unlike the primitive id fields it can be null.
     */
    public Long baocheAreaId;

    /**
     * 拼车专线区域设置ID
     */
    public Long pincheAreaId;

    /**
     * 及活专线区域设置ID
     */
    public Long jihuoAreaId;
}
