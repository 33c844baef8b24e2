// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.MapPoi (no map data: no POI is ever tapped).
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
