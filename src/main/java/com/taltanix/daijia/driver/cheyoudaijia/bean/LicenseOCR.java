/*
 * Plain holder of three public strings with matching getters; nothing here fills or checks them,
 * so unset fields read as null.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 车牌识别结果：上传图片的地址、路径及识别出的车牌号
 */
public class LicenseOCR {
    public String imageUrl;
    public String imagePath;
    public String plateNumber;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPlateNumber() {
        return plateNumber;
    }
}
