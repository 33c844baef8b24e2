// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.district.DistrictSearch: a city is found when the
// backend replacement (map host, api_region_search/v1) knows places in it; its centre is the middle of them.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceService;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistrictSearch {
    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        String city = option == null ? null : option.cityName;
        PlaceService.get("api_region_search/v1", answer -> {
            JSONArray districts = answer == null || answer.optInt("status", -1) != 0 ? null : answer.optJSONArray("districts");
            JSONObject center = districts == null || districts.length() == 0 ? null : districts.optJSONObject(0).optJSONObject("center");
            if (listener != null) {
                listener.onGetDistrictResult(new DistrictResult(city, center == null ? null : new LatLng(center.optDouble("lat"), center.optDouble("lng"))));
            }
        }, "keyword", city);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
