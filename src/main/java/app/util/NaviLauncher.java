/*
 * Plans and launches bike or walk navigation with the Baidu map SDK, from the app's current
 * location to a WayPoint. A caller first fills the shared static bikeParams or walkParams with
 * prepareBikeParams or prepareWalkParams, then calls startBikeNavi or startWalkNavi. Each start
 * call initialises its engine, plans the route when initialisation succeeds and opens
 * BNaviGuideActivity or WNaviGuideActivity when planning succeeds. The Context must be an Activity
 * because engine init casts it, and a failed plan for a target under 30 m tells the user by toast
 * and speech that the destination is nearby.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.navigation.BNaviGuideActivity;
import com.taltanix.daijia.driver.cheyoudaijia.navigation.WNaviGuideActivity;

import java.util.ArrayList;

/**
 * 导航工具类
 * 功能：规划步行导航或骑行导航路线
 */
public class NaviLauncher {
    public static final String TAG = "WNaviAndBNaviUtils";
    /**
     * Shared by all callers: each prepare call replaces the previous value and the plan methods
     * read whatever was prepared last. Both stay null until their prepare method runs.
     */
    public static BikeNaviLaunchParam bikeParams;
    public static WalkNaviLaunchParam walkParams;

    public static void prepareBikeParams(WayPoint snapInfo) {
        BikeRouteNodeInfo bikeStartNode = new BikeRouteNodeInfo();
        // The start point is read from the app-wide location when params are prepared, not when
        // navigation starts, and getBdLocation must not return null here.
        bikeStartNode.setLocation(new LatLng(DriverApp.getInstance().getBdLocation().getLatitude(), DriverApp.getInstance().getBdLocation().getLongitude()));
        BikeRouteNodeInfo bikeEndNode = new BikeRouteNodeInfo();
        bikeEndNode.setLocation(new LatLng(snapInfo.lat, snapInfo.lng));
        bikeParams = new BikeNaviLaunchParam().startNodeInfo(bikeStartNode).endNodeInfo(bikeEndNode).vehicle(0);
    }

    public static void prepareWalkParams(WayPoint snapInfo) {
        WalkRouteNodeInfo walkStartNode = new WalkRouteNodeInfo();
        walkStartNode.setLocation(new LatLng(DriverApp.getInstance().getBdLocation().getLatitude(), DriverApp.getInstance().getBdLocation().getLongitude()));
        WalkRouteNodeInfo walkEndNode = new WalkRouteNodeInfo();
        walkEndNode.setLocation(new LatLng(snapInfo.lat, snapInfo.lng));
        walkParams = new WalkNaviLaunchParam().startNodeInfo(walkStartNode).endNodeInfo(walkEndNode);
    }

    /**
     * Only forwards to planBikeRoute; the bike engine's init success callback reaches route
     * planning through here.
     */
    public static void bikeNavi(final Context context) {
        planBikeRoute(context);
    }

    public static void startBikeNavi(Context context) {
        initBikeEngine(context);
    }

    public static void startWalkNavi(Context context) {
        // walkParams is dereferenced outside any try block, so calling this before
        // prepareWalkParams throws a NullPointerException to the caller.
        walkParams.extraNaviMode(0);
        initWalkEngine(context);
    }

    /**
     * The catch covers exceptions thrown by the routePlanWithRouteNode call itself and reports
     * them with a failure toast.
     */
    public static void planBikeRoute(final Context context) {
        try {
            BikeNavigateHelper.getInstance().routePlanWithRouteNode(bikeParams, new IBRoutePlanListener() {
                @Override
                public void onRoutePlanStart() {
                    Log.d(TAG, "BikeNavi onRoutePlanStart");
                }

                @Override
                public void onRoutePlanSuccess() {
                    Log.d(TAG, "BikeNavi onRoutePlanSuccess");
                    Intent intent = new Intent();
                    intent.setClass(context, BNaviGuideActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void onRoutePlanFail(BikeRoutePlanError error) {
                    Log.d(TAG, "BikeNavi onRoutePlanFail---> " + error.toString());
                    // The error is matched by its string form. Only DISTANCE_LESS_THAN_30M shows
                    // the nearby tip, and every other failure is only logged.
                    if (error.toString().equals("DISTANCE_LESS_THAN_30M")) {
                        ToastUtils.show("目的地就在您附近");
                        SpeechManager.getInstance().speak("目的地就在您附近");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("启动失败");
        }
    }

    /**
     * Starts the walk route plan, then also submits the empty list to the driving route-plan
     * manager with a handler on the calling thread's Looper. That handler only defers to Handler's
     * default handling. Looper.myLooper() is null on a thread without a Looper, so this must be
     * called on a Looper thread.
     */
    public static void planWalkRoute(final Context context) {
        final ArrayList<BNRoutePlanNode> list = new ArrayList<>();
        WalkNavigateHelper.getInstance().routePlanWithRouteNode(walkParams, new IWRoutePlanListener() {
            @Override
            public void onRoutePlanStart() {
                LogUtil2.debug("DJPresrnter", "WalkNavi onRoutePlanStart");
            }

            @Override
            public void onRoutePlanSuccess() {
                LogUtil2.debug("DJPresrnter", "onRoutePlanSuccess");
                Intent intent = new Intent();
                intent.setClass(context, WNaviGuideActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError error) {
                LogUtil2.debug("DJPresrnter", "WalkNavi onRoutePlanFail --->" + error.toString());
                // Same string check as the bike listener: only DISTANCE_LESS_THAN_30M gives the
                // nearby tip.
                if (error.toString().equals("DISTANCE_LESS_THAN_30M")) {
                    ToastUtils.show("目的地就在您附近");
                    SpeechManager.getInstance().speak("目的地就在您附近");
                }
            }
        });
        BaiduNaviManagerFactory.getRoutePlanManager().routeplan(list, 1, null,
                new android.os.Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                    }
                });
    }

    /**
     * The cast to Activity happens inside the try, so a non-Activity Context ends in the catch and
     * is only logged. On success the chain goes through bikeNavi to planBikeRoute; on failure the
     * engine is uninitialised and no route is planned.
     */
    public static void initBikeEngine(final Context context) {
        Log.d(TAG, "startBikeNavi");
        try {
            BikeNavigateHelper.getInstance().initNaviEngine((Activity) context, new IBEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    Log.d(TAG, "BikeNavi engineInitSuccess");
                    bikeNavi(context);
                }

                @Override
                public void engineInitFail() {
                    Log.d(TAG, "BikeNavi engineInitFail");
                    BikeNavigateHelper.getInstance().unInitNaviEngine();
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "startBikeNavi Exception");
            e.printStackTrace();
        }
    }

    /**
     * Mirrors initBikeEngine for walking: success calls planWalkRoute, failure uninitialises the
     * walk engine, and a non-Activity Context is caught and logged.
     */
    public static void initWalkEngine(final Context context) {
        LogUtil2.debug(TAG, "startWalkNavi");
        try {
            WalkNavigateHelper.getInstance().initNaviEngine((Activity) context, new IWEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    LogUtil2.debug(TAG, "WalkNavi engineInitSuccess");
                    planWalkRoute(context);
                }

                @Override
                public void engineInitFail() {
                    LogUtil2.debug(TAG, "WalkNavi engineInitFail");
                    WalkNavigateHelper.getInstance().unInitNaviEngine();
                }
            });
        } catch (Exception e) {
            LogUtil2.debug(TAG, "startBikeNavi Exception");
            e.printStackTrace();
        }
    }
}
