/*
 * Removes an order's locally stored data on a new background thread and returns at once. It
 * deletes the location rows for the current driver and this order, then every price row for the
 * order id and type. When the type is exactly "freight", it also deletes the waypoint record keyed
 * by the order id.
 */
package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;

import java.util.List;

public class OrderDataCleaner {
    public static void deleteOrderData(final long orderId, final String orderType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<LocationInfo> locations = LocationInfo.queryOrderLocs(DriverApp.getInstance().getDriverId(), orderId, orderType);
                for (LocationInfo locationInfo : locations) {
                    locationInfo.delete();
                }

                List<PriceInfo> prices = PriceInfo.findByOrderIdAndOrderType(orderId, orderType);
                for (PriceInfo priceInfo : prices) {
                    priceInfo.delete();
                }

                // orderType must be non-null here. The comparison is case-sensitive.
                if (orderType.equals("freight")) {
                    WayPoint.deleteById(orderId);
                }
            }
        }).start();
    }
}
