/*
 * Holds one car name, set by the constructor and read directly or through getCarName.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 车辆品牌搜索结果项
 */
public class CarSearchEntity {
    public String carName;

    public CarSearchEntity(String carName) {
        this.carName = carName;
    }

    public String getCarName() {
        return carName;
    }
}
