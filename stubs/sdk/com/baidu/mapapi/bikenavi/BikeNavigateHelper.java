// Stand-in for the Baidu bike navi SDK class com.baidu.mapapi.bikenavi.BikeNavigateHelper: plans a straight
// route and reports the distance left to the end from the fixes it is given, speaking the arrival; no map data.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.wnplatform.model.datastruct.WLocData;

public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();
    private LatLng end;
    private boolean navigating;
    private IBNaviStatusListener statusListener;
    private IBRouteGuidanceListener guidanceListener;
    private IBTTSPlayer ttsPlayer;

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void initNaviEngine(Activity activity, IBEngineInitListener listener) {
        // Succeeds at once without doing any work, so engineInitFail is never called, unlike the
        // SDK, where engine setup can fail.
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() {
        quit();
        end = null;
    }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (param == null || param.getStartNodeInfo() == null || param.getEndNodeInfo() == null
                || param.getStartNodeInfo().getLocation() == null || param.getEndNodeInfo().getLocation() == null) {
            listener.onRoutePlanFail(BikeRoutePlanError.PARSE_FAIL);
        } else if (DistanceUtil.getDistance(param.getStartNodeInfo().getLocation(), param.getEndNodeInfo().getLocation()) < 30) {
            listener.onRoutePlanFail(BikeRoutePlanError.DISTANCE_LESS_THAN_30M);
        } else {
            end = param.getEndNodeInfo().getLocation();
            listener.onRoutePlanSuccess();
        }
    }

    public View onCreate(Activity activity) {
        // Returns a bare placeholder MapView rather than the SDK's navigation view with its
        // guidance panels.
        return new MapView(activity);
    }

    public boolean startBikeNavi(Activity activity) {
        navigating = end != null;
        return navigating;
    }

    public void setBikeNaviStatusListener(IBNaviStatusListener listener) {
        statusListener = listener;
    }

    public void setTTsPlayer(IBTTSPlayer player) {
        ttsPlayer = player;
    }

    public void setRouteGuidanceListener(Activity activity, IBRouteGuidanceListener listener) {
        guidanceListener = listener;
    }

    public void triggerLocation(WLocData data) {
        if (!navigating || guidanceListener == null) {
            return;
        }
        double remain = DistanceUtil.getDistance(new LatLng(data.latitude, data.longitude), end);
        guidanceListener.onRemainDistanceUpdate(remain < 1000 ? Math.round(remain) + "米" : String.format("%.1f公里", remain / 1000));
        if (remain < 30) {
            guidanceListener.onArriveDest();
            if (ttsPlayer != null) {
                ttsPlayer.playTTSText("已到达目的地附近，本次导航结束", true);
            }
        }
    }

    /**
     * Pausing and resuming do nothing in this stub.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
        if (navigating) {
            navigating = false;
            if (statusListener != null) {
                statusListener.onNaviExit();
            }
        }
    }
}
