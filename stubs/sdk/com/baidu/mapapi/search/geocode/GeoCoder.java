// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.geocode.GeoCoder: a reverse geocode asks the backend
// replacement (map host, reverse_geocoding/v3): the city and street of the place nearest the location, and the
// places around it, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceService;

import org.json.JSONObject;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        PlaceService.get("reverse_geocoding/v3", answer -> {
            JSONObject found = answer == null || answer.optInt("status", -1) != 0 ? null : answer.optJSONObject("result");
            JSONObject address = found == null ? null : found.optJSONObject("addressComponent");
            ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, found != null, PlaceService.text(address, "city"),
                    PlaceService.text(address, "street"), PlaceService.text(address, "street_number"),
                    PlaceService.pois(found == null ? null : found.optJSONArray("pois")));
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        }, "location", option.location.latitude + "," + option.location.longitude);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
