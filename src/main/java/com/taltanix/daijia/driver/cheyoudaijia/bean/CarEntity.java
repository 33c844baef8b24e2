/*
 * Holds one car brand entry: the brand name and a Bitmap logo set by the constructor, plus key,
 * first and pinyin strings set later through setters. The logo lives in a field named imageId.
 * getImageId returns that Bitmap, not a resource id, and the other getters return the raw fields.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.graphics.Bitmap;

/**
 *
 * 车品牌封装类
 *
 */
public class CarEntity {

    public String key;

    public String first;

    public String pinyin;

    public String carBrand;

    public Bitmap getImageId() {
        return imageId;
    }

    public Bitmap imageId;

    public CarEntity(String carBrand, Bitmap imgId) {
        this.carBrand = carBrand;
        this.imageId = imgId;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getFirst() {
        return first;
    }

    public String getKey() {
        return key;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setImageId(Bitmap imageId) {
        this.imageId = imageId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
