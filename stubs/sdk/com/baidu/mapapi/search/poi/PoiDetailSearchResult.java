// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.poi.PoiDetailSearchResult (never produced: only city search is used).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
