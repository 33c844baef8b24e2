// Stand-in for the Baidu bike navi SDK interface com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener.
package com.baidu.mapapi.bikenavi.adapter;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;

/**
 * The BikeNavigateHelper stub calls only onRemainDistanceUpdate and onArriveDest, so the other
 * callbacks never fire.
 */
public interface IBRouteGuidanceListener {
    void onRouteGuideIconUpdate(Drawable icon);

    void onRouteGuideKind(RouteGuideKind kind);

    void onRoadGuideTextUpdate(CharSequence road, CharSequence guide);

    void onRemainDistanceUpdate(CharSequence distance);

    void onRemainTimeUpdate(CharSequence time);

    void onGpsStatusChange(CharSequence status, Drawable icon);

    void onRoutePlanYawing(CharSequence text, Drawable icon);

    void onReRouteComplete();

    void onArriveDest();

    void onVibrate();

    void onRouteFarAway(CharSequence text, Drawable icon);

    void onGetRouteDetailInfo(BikeRouteDetailInfo info);
}
