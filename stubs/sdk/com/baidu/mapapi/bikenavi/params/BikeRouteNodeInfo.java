// Stand-in for the Baidu bike navi SDK class com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo.
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeRouteNodeInfo {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
