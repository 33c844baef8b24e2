// Stand-in for the Baidu bike navi SDK class com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam.
package com.baidu.mapapi.bikenavi.params;

public class BikeNaviLaunchParam {
    private BikeRouteNodeInfo startNodeInfo;
    private BikeRouteNodeInfo endNodeInfo;

    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo startNodeInfo) {
        this.startNodeInfo = startNodeInfo;
        return this;
    }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo endNodeInfo) {
        this.endNodeInfo = endNodeInfo;
        return this;
    }

    /**
     * The vehicle type is ignored here, unlike the SDK, which keeps it for route planning.
     */
    public BikeNaviLaunchParam vehicle(int vehicle) {
        return this;
    }

    public BikeRouteNodeInfo getStartNodeInfo() {
        return startNodeInfo;
    }

    public BikeRouteNodeInfo getEndNodeInfo() {
        return endNodeInfo;
    }
}
