// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.district.DistrictResult.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * No district outline is kept; the public DistrictResult also gives polylines through
 * getPolylines.
 */
public class DistrictResult extends SearchResult {
    private final String cityName;
    private final LatLng centerPt;

    DistrictResult(String cityName, LatLng centerPt) {
        this.cityName = cityName;
        this.centerPt = centerPt;
        error = centerPt == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLng getCenterPt() {
        return centerPt;
    }
}
