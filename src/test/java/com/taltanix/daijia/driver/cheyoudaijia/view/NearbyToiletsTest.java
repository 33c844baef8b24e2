/*
 * Checks the nearby-toilets screen. WCActivity lists toilets within two kilometres of the driver's
 * location, nearest first, marks them on the map, dials a toilet's number on request and centres
 * the map on a tapped row. locate sets that location through DriverApp and is shared with
 * NearDriversTest, and Store is reset before each test.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Places;
import backend.Store;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyToiletsTest {
    static {
        Host.startBackend();
    }

    @Before
    public void reset() {
        // Clears the server data before each test so that only places from this test are found.
        Store.reset();
    }

    /** The driver's last fix, as the location service keeps it. */
    static void locate(double lat, double lng) {
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        DriverApp.getInstance().setBdLocation(location);
    }

    @Test
    public void toiletsWithinTwoKilometresAreListedMappedAndCalled() {
        locate(30.0, 120.0);
        Places.add("商场厕所", "西湖路9号", "", 30.009, 120.0);
        Places.add("公共厕所", "西湖路1号", "057188880000", 30.001, 120.0);
        // At 0.05° of latitude north, about 5.6 km away, this toilet is outside the two-kilometre
        // range; the petrol station on the next line is close but not a toilet.
        Places.add("公共厕所", "远处", "", 30.05, 120.0);
        Places.add("加油站", "西湖路2号", "", 30.0, 120.001);

        WCActivity a = Robolectric.buildActivity(WCActivity.class).setup().get();
        // Leaves two rows: 公共厕所 at about 0.1 km and 商场厕所 at about 1 km (0.009° × ~111 km).
        Host.await(() -> a.adapter.getItemCount() == 2);
        RecyclerView.ViewHolder first = a.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("公共厕所", ((TextView) first.itemView.findViewById(R.id.txt_pingxing_name)).getText().toString());
        // 0.001° of latitude is about 0.11 km, which is shown as "0.1Km".
        assertEquals("0.1Km", ((TextView) first.itemView.findViewById(R.id.txt_distance)).getText().toString());
        assertEquals(2, a.baiduMap.getMarkersInBounds(null).size());

        first.itemView.findViewById(R.id.place_call).performClick();
        // The dial intent is started from the application, so it is read from the application's
        // shadow.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188880000", dial.getDataString());

        first.itemView.performClick();
        // Runs the map update posted by the row click before its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row zooms the map to 18 and centres it on the row's place at latitude
        // 30.001.
        assertEquals(18f, a.baiduMap.getMapStatus().zoom, 0);
        assertEquals(30.001, a.baiduMap.getMapStatus().target.latitude, 1e-9);
    }
}
