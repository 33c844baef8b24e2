// Stand-in for the Baidu bike navi SDK class com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo.
package com.baidu.mapapi.bikenavi.model;

public class BikeRouteDetailInfo {
}
