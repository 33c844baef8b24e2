/*
 * Holds one car brand entry: its name, its first letter and its logo image id. Each is a string
 * with a plain getter and setter, and no value is checked or normalized, so a lowercase or
 * multi-letter first is kept as given.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class SelectCarEntily {

    public String carBrand;//品牌名称
    public String first; //首字母
    public String imageId;//logo的imageId

    public String getCarBrand() {
        return carBrand;
    }

    public String getFirst() {
        return first;
    }

    public String getImageId() {
        return imageId;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
