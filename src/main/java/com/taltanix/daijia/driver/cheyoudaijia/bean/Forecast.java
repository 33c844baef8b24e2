package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * One day of a forecast; high and low are texts such as "高温 28℃".
 */
public class Forecast {
    public String high;
    public String low;
    public String type;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getType() {
        return type;
    }
}
