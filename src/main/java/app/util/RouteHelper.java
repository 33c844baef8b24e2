/*
 * Asks the map SDK's route planner for a driving route between two coordinates and reports the
 * first route's distance through a callback. A single shared instance holds the latest search
 * object and callback; planRoute fills both, and the listener reads them when the asynchronous
 * result arrives, then destroys the search.
 */
package app.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

public class RouteHelper
{
    public static final String     TAG       = "LocHelper";
    public static volatile RouteHelper instance;
    public                 RoutePlanSearch routeSearch;
    public                 RouteCallback callback;


    public interface RouteCallback{
        void onDistance(int distance);
    }
    /**
     * Lazily creates the shared instance with double-checked locking on the volatile field; a
     * caller that finds it null sleeps 200 ms before locking. If that sleep is interrupted, the
     * error is logged and the current field is returned, which is null when no instance was
     * created yet.
     */
    public static RouteHelper getInstance()
    {
        try
        {
            if (instance == null)
            {
                Thread.sleep(200);
                synchronized (RouteHelper.class)
                {
                    if (instance == null)
                    {
                        instance = new RouteHelper();
                    }
                }
            }
        } catch (InterruptedException e)
        {
            LogUtil2.error(TAG, e.getMessage(), e);
        }
        return instance;
    }

    public void destroy(){
        if (routeSearch != null) {
            routeSearch.destroy();
        }
    }

    /**
     * Each call replaces routeSearch and callback, so when calls overlap the listener delivers
     * results to whichever callback was set last.
     */
    public void planRoute(double sLat,double sLng,double eLat,double eLng,RouteCallback callback){
        this.callback = callback;
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routeListener);
        PlanNode sNode = PlanNode.withLocation(new LatLng(sLat,sLng));
        PlanNode eNode = PlanNode.withLocation(new LatLng(eLat,eLng));
        DrivingRoutePlanOption option = new DrivingRoutePlanOption().from(sNode).to(eNode);
        routeSearch.drivingSearch(option);
    }


    public OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // An empty list of route lines means no callback at all, so callers cannot rely on
            // onDistance arriving for every request. Only the first route line's distance is
            // reported.
            if (callback != null) {
                 if (!drivingRouteResult.getRouteLines().isEmpty()) {
                     callback.onDistance(drivingRouteResult.getRouteLines().get
                             (0).getDistance());
                 }
            }
            // The search is released after each driving result, and planRoute creates a fresh one
            // for the next request.
            if (routeSearch != null) {
                routeSearch.destroy();
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };
}
