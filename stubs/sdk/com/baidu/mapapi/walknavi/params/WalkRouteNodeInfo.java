// Stand-in for the Baidu walk navi SDK class com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkRouteNodeInfo {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
