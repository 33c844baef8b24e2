// Stand-in for the Baidu navi SDK class com.baidu.navisdk.adapter.BaiduNaviManagerFactory: route plans answer
// from the given nodes, the map is a placeholder MapView, no map data and no speech.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;

import java.util.List;

public class BaiduNaviManagerFactory {
    private static final IBNRoutePlanManager ROUTE_PLAN_MANAGER = new IBNRoutePlanManager() {
        @Override
        public boolean routeplan(List<BNRoutePlanNode> nodes, int preference, Bundle extra, Handler handler) {
            // Success rests only on node count and nulls, with no route computed, unlike the SDK,
            // which plans a road route.
            boolean valid = nodes != null && nodes.size() >= 2;
            if (valid) {
                for (BNRoutePlanNode node : nodes) {
                    valid &= node != null;
                }
            }
            if (handler != null) {
                handler.sendEmptyMessage(valid ? MSG_NAVI_ROUTE_PLAN_SUCCESS : MSG_NAVI_ROUTE_PLAN_FAILED);
            }
            return valid;
        }
    };

    /**
     * Listener ignored, unlike the SDK, which reports speech state changes to it.
     */
    private static final IBNTTSManager TTS_MANAGER = new IBNTTSManager() {
        @Override
        public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
        }
    };

    private static final IBNMapManager MAP_MANAGER = new IBNMapManager() {
        @Override
        public void attach(ViewGroup container) {
            container.addView(new MapView(container.getContext()), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void detach(ViewGroup container) {
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View child = container.getChildAt(i);
                if (child instanceof MapView) {
                    container.removeViewAt(i);
                }
            }
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }
    };

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    public static IBNMapManager getMapManager() {
        return MAP_MANAGER;
    }
}
