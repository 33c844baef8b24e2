// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.district.DistrictResult.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {
    private final String cityName;

    DistrictResult(String cityName) {
        this.cityName = cityName;
        error = ERRORNO.RESULT_NOT_FOUND;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLng getCenterPt() {
        return null;
    }
}
