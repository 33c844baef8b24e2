// Stand-in for the Baidu navi SDK interface com.baidu.navisdk.adapter.IBNRoutePlanManager.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public interface IBNRoutePlanManager {
    int MSG_NAVI_ROUTE_PLAN_SUCCESS = 1002;
    int MSG_NAVI_ROUTE_PLAN_FAILED = 1003;

    boolean routeplan(List<BNRoutePlanNode> nodes, int preference, Bundle extra, Handler handler);
}
