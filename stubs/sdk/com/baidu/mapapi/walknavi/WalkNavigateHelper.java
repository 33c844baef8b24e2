// Stand-in for the Baidu walk navi SDK class com.baidu.mapapi.walknavi.WalkNavigateHelper: plans a straight
// route between the given nodes; no map data, no AR camera.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();
    private boolean planned;
    private boolean navigating;
    private IWNaviStatusListener statusListener;

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        // Succeeds at once and ignores the activity, unlike the SDK, whose setup can fail via
        // engineInitFail.
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() {
        quit();
        planned = false;
    }

    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (param == null || param.getStartNodeInfo() == null || param.getEndNodeInfo() == null
                || param.getStartNodeInfo().getLocation() == null || param.getEndNodeInfo().getLocation() == null) {
            listener.onRoutePlanFail(WalkRoutePlanError.PARSE_FAIL);
        } else if (DistanceUtil.getDistance(param.getStartNodeInfo().getLocation(), param.getEndNodeInfo().getLocation()) < 30) {
            listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_LESS_THAN_30M);
        } else {
            planned = true;
            listener.onRoutePlanSuccess();
        }
    }

    public View onCreate(Activity activity) {
        return new MapView(activity);
    }

    public boolean startWalkNavi(Activity activity) {
        navigating = planned;
        return navigating;
    }

    public void setWalkNaviStatusListener(IWNaviStatusListener listener) {
        statusListener = listener;
    }

    public void switchWalkNaviMode(Activity activity, int mode, WalkNaviModeSwitchListener listener) {
        listener.onSuccess();
    }

    public void startCameraAndSetMapView(Activity activity) {
    }

    /**
     * Player ignored, unlike the SDK, which speaks guidance through it.
     */
    public void setTTsPlayer(IWTTSPlayer player) {
    }

    /**
     * Listener dropped: no guidance callback fires, unlike the SDK, which sends guidance updates
     * during navigation.
     */
    public void setRouteGuidanceListener(Activity activity, IWRouteGuidanceListener listener) {
    }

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
