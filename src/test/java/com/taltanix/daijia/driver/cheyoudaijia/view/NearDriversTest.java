/*
 * Checks the nearby-drivers map: drivers put online at given positions on the server appear as
 * markers, and repeated refreshes never run two position queries at once. Store is reset before
 * each test. token logs a driver in on the server only, login also saves him locally as the
 * current driver, and onlineAt puts a token online and reports a position. locate, taken from
 * NearbyToiletsTest, sets the device's own location.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;
import app.util.ApiClient;
import backend.Store;
import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.view.NearbyToiletsTest.locate;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NearDriversTest {
    static {
        Host.startBackend();
    }

    @Before
    public void reset() {
        // Clears the server data, so counts such as the two markers include only drivers added by
        // this test.
        Store.reset();
    }

    static ApiService api() {
        return ApiClient.createService(ApiService.class);
    }

    /** A driver account logged in on the server; returns its token. */
    static String token(String phone, String name) throws Exception {
        Store.addDriver(phone, "pw", name);
        return api().bbca("d", phone, "pw", "3", "m", null, null, "1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
    }

    /** The driver of this phone, stored as the login screen stores him; returns his id. */
    static long login(String phone, String name) throws Exception {
        String token = token(phone, name);
        DriverInfo info = new Gson().fromJson(api().getEmploy(token).execute().body().data, DriverInfo.class);
        info.employToken = token;
        info.saveOrUpdate();
        // commit writes synchronously, so the driverID is on disk before any screen opens.
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", info.id).commit();
        return info.id;
    }

    static void onlineAt(String token, double lat, double lng) throws Exception {
        api().online(token).execute();
        // The query is what records the caller's position on the server; note that it takes
        // longitude before latitude.
        api().queryNearDrivers(token, lng, lat).execute();
    }

    @Test
    public void onlineDriversAreMarkedAndOnlyOneQueryRunsAtATime() throws Exception {
        String other = token("13966120001", "王师傅");
        onlineAt(other, 30.01, 120.0);
        onlineAt(token("13966120002", "赵师傅"), 30.0, 120.02);
        login("13966120003", "我");
        // The logged-in driver goes online with his saved token, so he is also visible to others.
        api().online(DriverApp.getInstance().getDriverInfo().employToken).execute();
        locate(30.0, 120.0);

        NearDriverActivity a = Robolectric.buildActivity(NearDriverActivity.class).setup().get();
        Host.await(() -> a.nearDrivers != null && !a.queryInProgress);
        // Two markers for the two other drivers; the driver himself is not one of them.
        assertEquals(2, a.baiduMap.getMarkersInBounds(null).size());
        // driverNo records the same count of two.
        assertEquals(2, DriverApp.driverNo);

        locate(31.0, 121.0);
        a.refresh();
        locate(32.0, 122.0);
        // The second refresh, at 32/122, comes while the first is still running and is dropped.
        a.refresh();
        Host.await(() -> !a.queryInProgress);
        double seenAt = 0;
        // Queries as the other driver to see the position the server last recorded for "我".
        for (JsonElement d : api().queryNearDrivers(other, 120.0, 30.01).execute().body().data.getAsJsonArray()) {
            if (d.getAsJsonObject().get("driverName").getAsString().equals("我")) {
                seenAt = d.getAsJsonObject().get("driverLat").getAsDouble();
            }
        }
        // The server saw 31.0 and not 32.0, so only the first of the two overlapping refreshes
        // reached it.
        assertEquals(31.0, seenAt, 0);
    }
}
