// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final AddressComponent addressDetail = new AddressComponent();
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(LatLng location, boolean found, String city, String street, String streetNumber, List<PoiInfo> poiList) {
        this.location = location;
        this.poiList = poiList;
        error = found ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
        addressDetail.city = city;
        addressDetail.street = street;
        addressDetail.streetNumber = streetNumber;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /**
     * Only city, street and street number are kept; the public AddressComponent also has province
     * and district.
     */
    public static class AddressComponent {
        public String city;
        public String street;
        public String streetNumber;
    }
}
