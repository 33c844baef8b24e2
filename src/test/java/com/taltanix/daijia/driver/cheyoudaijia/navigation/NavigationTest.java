/*
 * Exercises the navigation entry points with a recording SpeechManager and a fixed driver
 * position. The tests cover walk and bike guidance starting up, handling of a destination that is
 * already close, driving route planning with and without an end point, and the map app chooser.
 * setUp installs the recorder into SpeechManager.instance and places the driver at 30.0, 104.0
 * through DriverApp, and tearDown clears the instance so it does not carry over into later tests.
 * A plain Activity acts as the host that starts each screen, and started intents are read back
 * from its shadow.
 */
package com.taltanix.daijia.driver.cheyoudaijia.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SelectDaohangDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;
import app.util.NaviLauncher;
import app.util.SpeechManager;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Every text passed to speak is kept here in order, so a test can assert exactly what was
     * announced.
     */
    private final List<String> spoken = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() {
        SpeechManager.instance = new SpeechManager() {
            @Override
            public void speak(String content) {
                spoken.add(content);
            }
        };
        host = Robolectric.buildActivity(Activity.class).setup().get();
        fix(30.0, 104.0);
    }

    @After
    public void tearDown() {
        SpeechManager.instance = null;
    }

    /**
     * The position is set on DriverApp; the launchers measure the distance to the destination from
     * it, as the tests show.
     */
    private static void fix(double lat, double lng) {
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        DriverApp.getInstance().setBdLocation(location);
    }

    private static WayPoint point(double lat, double lng) {
        WayPoint point = new WayPoint();
        point.lat = lat;
        point.lng = lng;
        return point;
    }

    @Test
    public void walkRouteOpensGuidanceAndNearbyEndIsSpoken() {
        // 0.003° of latitude is about 333 m north of the driver, far enough for guidance to start.
        NaviLauncher.prepareWalkParams(point(30.003, 104.0));
        NaviLauncher.startWalkNavi(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WNaviGuideActivity.class.getName(), next.getComponent().getClassName());
        WNaviGuideActivity guide = Robolectric.buildActivity(WNaviGuideActivity.class, next).setup().get();
        assertTrue(shadowOf(guide).getContentView() instanceof MapView);

        // 0.0001° is about 11 m, so nothing is started and the nearby message is both shown and
        // spoken. The cut-off lies somewhere between these two distances.
        NaviLauncher.prepareWalkParams(point(30.0001, 104.0));
        NaviLauncher.startWalkNavi(host);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("目的地就在您附近", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("目的地就在您附近"), spoken);
    }

    @Test
    public void bikeGuidanceFollowsTheDriverAndSpeaksArrival() {
        // About 556 m away, so the bike guide screen starts.
        NaviLauncher.prepareBikeParams(point(30.005, 104.0));
        NaviLauncher.startBikeNavi(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BNaviGuideActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(BNaviGuideActivity.class, next).setup();

        // Moving the driver onto the destination and advancing the main looper clock by one second
        // lets the guide's delayed work run and announce arrival.
        fix(30.005, 104.0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.await(() -> spoken.contains("已到达目的地附近，本次导航结束"));
    }

    @Test
    public void drivingRoutePlansFromItsExtras() {
        BNRoutePlanNode start = new BNRoutePlanNode.Builder().latitude(30.0).longitude(104.0).name("起点").coordinateType(2).build();
        BNRoutePlanNode end = new BNRoutePlanNode.Builder().latitude(30.1).longitude(104.1).name("终点").coordinateType(2).build();
        Intent intent = new Intent(host, DrivingActivity.class).putExtra("start", start).putExtra("end", end);
        // With both start and end extras, planning succeeds: the RouteResult fragment is added,
        // the retry layout stays hidden and a MapView fills the container.
        DrivingActivity driving = Robolectric.buildActivity(DrivingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(driving.getSupportFragmentManager().findFragmentByTag("RouteResult"));
        assertEquals(View.GONE, driving.findViewById(R.id.fl_retry).getVisibility());
        assertTrue(driving.mapContainer.getChildAt(0) instanceof MapView);

        // Without the end extra, planning fails, which shows the retry layout and the failure
        // toast.
        DrivingActivity failed = Robolectric.buildActivity(DrivingActivity.class,
                new Intent(host, DrivingActivity.class).putExtra("start", start)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.fl_retry).getVisibility());
        assertEquals("算路失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooserOffersInstalledMapAppAndStartsItsNavigation() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Only this one package is installed, so the chooser hides the other app's button and the
        // no-navigation text.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);

        SelectDaohangDialog dialog = new SelectDaohangDialog();
        Bundle args = new Bundle();
        args.putDouble("myLat", 30.0);
        args.putDouble("myLng", 104.0);
        args.putDouble("endLat", 39.915);
        args.putDouble("endLng", 116.404);
        dialog.setArguments(args);
        // The context is set before show, and the looper is idled so the dialog's views exist
        // before the checks run.
        dialog.setContext(host);
        dialog.show(host.getFragmentManager(), "nav");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.baiduButton.getVisibility());
        assertEquals(View.GONE, dialog.noNavText.getVisibility());

        // The click starts an intent aimed at the installed package, with an androidamap URI. Its
        // lat and lon are the end point converted by the same formula bdToGcj applies in the last
        // test.
        dialog.gaodeButton.performClick();
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        Uri uri = navi.getData();
        assertEquals("androidamap", uri.getScheme());
        assertEquals(39.908657, Double.parseDouble(uri.getQueryParameter("lat")), 1e-6);
        assertEquals(116.397627, Double.parseDouble(uri.getQueryParameter("lon")), 1e-6);
    }

    @Test
    public void baiduCoordinatesConvertToGcj() {
        // bdToGcj returns latitude first and longitude second: 39.915, 116.404 becomes 39.908657,
        // 116.397627, within 1e-6.
        double[] gcj = AppUtil.bdToGcj(39.915, 116.404);
        assertEquals(39.908657, gcj[0], 1e-6);
        assertEquals(116.397627, gcj[1], 1e-6);
    }
}
