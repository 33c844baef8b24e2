// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.district.DistrictSearchOption.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    String cityName;

    public DistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }
}
