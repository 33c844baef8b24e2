// Stand-in for the Baidu walk/bike navi SDK enum com.baidu.mapapi.walknavi.model.RouteGuideKind.
package com.baidu.mapapi.walknavi.model;

public enum RouteGuideKind {
    NONE
}
