// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.OverlayOptions.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    abstract Overlay newOverlay();

    Overlay createOverlay() {
        Overlay overlay = newOverlay();
        overlay.zIndex = zIndex;
        return overlay;
    }
}
