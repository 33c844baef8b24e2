/*
 * Builds start and end route nodes from the app's last known location and the given waypoint, then
 * opens DrivingActivity with them as the "start" and "end" extras. With no location yet, it shows
 * a toast and opens nothing.
 */
package navigation;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.navigation.DrivingActivity;

import app.util.ToastUtils;

/**
 * 驾车导航：从当前位置导航到途经点
 */
public class NavigationLauncher {

    public static void launch(WayPoint point, Context context) {
        // The start is the location DriverApp last cached, not a fresh fix.
        BDLocation location = DriverApp.getInstance().getBdLocation();
        if (location == null) {
            ToastUtils.show("定位失败，请稍后再试");
            return;
        }
        BNRoutePlanNode start = new BNRoutePlanNode.Builder().latitude(location.getLatitude())
                .longitude(location.getLongitude()).name("我的位置").description("我的位置").build();
        BNRoutePlanNode end = new BNRoutePlanNode.Builder().latitude(point.lat)
                .longitude(point.lng).name(point.address).description(point.address).build();
        Intent intent = new Intent(context, DrivingActivity.class);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        context.startActivity(intent);
    }
}
