// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.route.IndoorRouteResult (never produced: only driving search is used).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
