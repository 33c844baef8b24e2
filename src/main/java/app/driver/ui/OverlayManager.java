/*
 * Tracks the overlays a subclass builds on one Baidu map, along with the options they came from.
 * refresh clears what is on the map, asks buildOverlayOptions for new options, adds each to the
 * map and records the returned overlays in the same order. clearOverlays removes them from the map
 * and empties both lists, and zoomToFit fits the view to the markers among the recorded overlays.
 * Every method returns early when map is null.
 */
package app.driver.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Marker管理器
 *
 * 可以在MapView中添加overlay或从MapView中移除overlay
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener  {
    public BaiduMap map = null;
    public List<OverlayOptions> overlayOptions = null;
    /**
     * Overlays returned by the map, kept in the same order as overlayOptions.
     */
    public List<Overlay> overlays = null;

    /**
     * 通过一个BaiduMap 对象创建
     *
     * @param baiduMap 地图实例
     */
    public OverlayManager(BaiduMap baiduMap) {
        map = baiduMap;
        if (null == overlayOptions) {
            overlayOptions = new ArrayList<>();
        }
        if(overlays==null){
            overlays = new ArrayList<>();
        }
    }

    /**
     * 覆写此方法设置要管理的Overlay列表
     *
     * @return 管理的overlay列表
     */
    public abstract List<OverlayOptions> buildOverlayOptions();

    /**
     * 将所有Overlay 添加到地图上
     */
    public final void refresh() {
        if (null == map) {
            return;
        }
        clearOverlays();
        // buildOverlayOptions runs twice per refresh: once for the null check and once for the
        // items that are added.
        if (buildOverlayOptions() != null) {
            overlayOptions.addAll(buildOverlayOptions());
        }
        for (OverlayOptions options : overlayOptions) {
            overlays.add(map.addOverlay(options));
        }
    }

    /**
     * 将所有Overlay 从 地图上消除
     */
    public final void clearOverlays() {
        if (map == null) {
            return;
        }
        // Removes each overlay from the map before the lists are cleared; clearing only the lists
        // would leave the overlays drawn.
        for(Overlay o :overlays){
            o.remove();
        }
        overlayOptions.clear();
        overlays.clear();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内
     *
     * 注：该方法只对Marker类型的overlay有效
     */
    public void zoomToFit() {
        if (null == map) {
            return;
        }
        // Does nothing when there are no overlays. Only Marker positions go into the bounds, so
        // other overlay types do not affect the zoom.
        if(overlays.size()>0){
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for(Overlay o : overlays){
                if(o instanceof Marker){
                    builder.include(((Marker) o).getPosition());
                }
            }
            map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
