// Stand-in for the Baidu bike navi SDK enum com.baidu.mapapi.bikenavi.model.BikeRoutePlanError.
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError {
    PARSE_FAIL, DISTANCE_LESS_THAN_30M
}
