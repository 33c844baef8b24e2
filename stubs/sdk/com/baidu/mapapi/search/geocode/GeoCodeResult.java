// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.geocode.GeoCodeResult (never produced: no forward geocoding is asked).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
