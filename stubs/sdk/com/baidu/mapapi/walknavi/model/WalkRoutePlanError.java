// Stand-in for the Baidu walk navi SDK enum com.baidu.mapapi.walknavi.model.WalkRoutePlanError.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    PARSE_FAIL, DISTANCE_LESS_THAN_30M
}
