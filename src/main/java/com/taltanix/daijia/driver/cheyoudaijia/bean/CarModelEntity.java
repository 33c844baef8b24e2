/*
 * A single public name, set by the constructor, with no getter.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 车型列表项
 */
public class CarModelEntity {
    public String name;

    public CarModelEntity(String name) {
        this.name = name;
    }
}
