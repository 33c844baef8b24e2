// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.route.WalkingRouteResult (never produced: only driving search is used).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
