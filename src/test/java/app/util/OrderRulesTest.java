/*
 * Builds daijia orders with saved price rules and runs OrderFeeCalculator, OrderTimeKeeper and
 * PathSimplifier over them. order saves a DJOrder carrying the rules, plus a DynamicOrder at
 * subStatus 3 stamped at half past the given hour. fee writes distance, minutes and waiting to the
 * stored DynamicOrder. It then builds a new calculator that looks the order up by id and type.
 */
package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.UploadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The rules the order screens rest on: the price rule, the wait and drive clocks, and the track simplifier. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
    /**
     * Order id counter; it is pre-incremented, so the first order gets 1 and each later order a
     * new id within the run.
     */
    private static long ids;

    private static PriceInfo rule(int startHour, int endHour, double cost) {
        PriceInfo rule = new PriceInfo();
        rule.startHour = startHour;
        rule.endHour = endHour;
        // When start and end hours are equal the rule ends at minute 0, otherwise at minute 59, so
        // rule(7, 22, 20) runs to 22:59. The tests use rule(0, 0, 20) to charge at hour 12.
        rule.endMinute = endHour == startHour ? 0 : 59;
        rule.cost = cost;
        return rule;
    }

    /** A daijia order under the rules, at subStatus 3 since the given hour of today. */
    private static DynamicOrder order(int hour, PriceInfo... rules) {
        DJOrder order = new DJOrder();
        order.orderId = ++ids;
        order.orderType = "daijia";
        order.chargeStartTimes = List.of(rules);
        order.saveOrder();
        DynamicOrder dynamic = new DynamicOrder();
        dynamic.orderId = order.orderId;
        dynamic.orderType = "daijia";
        dynamic.subStatus = 3;
        // Only hour and minute are set, so the stamp is today at hour:30 with the current seconds.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        dynamic.travelTimeStamp = c.getTimeInMillis();
        dynamic.saveOrder();
        return dynamic;
    }

    private static OrderFeeCalculator fee(DynamicOrder dynamic, double km, int travelMinutes, int waitMinutes) {
        // Kilometres are stored as metres: 10.3 becomes 10300.
        dynamic.mileage = km * 1000;
        dynamic.travelTime = travelMinutes;
        dynamic.waitedTime = waitMinutes;
        // Each field is saved by its own update call before the calculator is built.
        dynamic.updateMileage();
        dynamic.updateTravelMin();
        dynamic.updateWaitMin();
        return new OrderFeeCalculator(dynamic.orderId, "daijia");
    }

    @Test
    public void theRuleOfTheHourApplies() {
        PriceInfo day = rule(7, 22, 20);
        PriceInfo night = rule(23, 6, 30);
        // Hour 10 falls in the 7 to 22 rule; hours 2 and 23 fall in the overnight 23 to 6 rule.
        assertEquals(20, fee(order(10, day, night), 0, 0, 0).baseFee, 0);
        assertEquals(30, fee(order(2, day, night), 0, 0, 0).baseFee, 0);
        assertEquals(30, fee(order(23, day, night), 0, 0, 0).baseFee, 0);
        // no rule for the hour: nothing is charged
        assertEquals(0, fee(order(3, day), 5, 0, 0).finalFee, 0);
    }

    @Test
    public void distanceTimeAndWaitingAreChargedByUnitsAndThresholds() {
        PriceInfo rule = rule(0, 0, 20);
        rule.qblc = 5;
        rule.djglUnit = 2;
        rule.djglThresholdt = 1;
        rule.djglCost = 3;
        DistancePriceInfo near = new DistancePriceInfo();
        near.distance = 3;
        near.money = 10;
        rule.chargeStartDistances = List.of(near);
        rule.qbsj = 30;
        rule.djsjUnit = 15;
        rule.djsjThresholdt = 5;
        rule.djsjCost = 4;
        rule.mfdhsj = 10;
        rule.dhsjUnit = 5;
        rule.dhsjThresholdt = 3;
        rule.dhsjCost = 2;
        rule.dhsjAtonceCost = 1;
        DynamicOrder order = order(12, rule);

        // within the first tier
        assertEquals(10, fee(order, 2, 0, 0).distanceFee, 0);
        // 5.3 km past the start: 2 units and a remainder over the threshold, plus the last tier
        assertEquals(19, fee(order, 10.3, 0, 0).distanceFee, 0);
        // At 10.3 km, 5.3 km past the qblc of 5 makes 2 units of 2 with 1.3 left over. Since 1.3
        // exceeds threshold 1, it counts as a third unit: 3 x 3 + 10 = 19. At 9.9 km the 0.9 left
        // over falls short, so the fee is 2 x 3 + 10 = 16.
        assertEquals(16, fee(order, 9.9, 0, 0).distanceFee, 0);
        // 20 minutes past the start time: a unit and a remainder at the threshold
        assertEquals(8, fee(order, 0, 50, 0).travelTimeFee, 0);
        // 50 minutes is 20 past qbsj 30: one 15-minute unit, plus a remainder of 5 that meets
        // threshold 5, so 2 x 4 = 8. At 49 minutes the remainder 4 falls short, leaving 4.
        assertEquals(4, fee(order, 0, 49, 0).travelTimeFee, 0);
        // waiting: free time, then the at-once price and units
        assertEquals(0, fee(order, 0, 0, 9).waitFee, 0);
        assertEquals(1, fee(order, 0, 0, 10).waitFee, 0);
        // Waiting 10 minutes reaches the free mfdhsj of 10 and adds the at-once 1. At 22 minutes,
        // 12 past the free time is 2 units of 5, with a remainder of 2 under threshold 3, so 2 x 2
        // + 1 = 5.
        assertEquals(5, fee(order, 0, 0, 22).waitFee, 0);
        OrderFeeCalculator all = fee(order, 10.3, 50, 23);
        // At 23 minutes the remainder 3 meets the threshold, so 3 x 2 + 1 = 7.
        assertEquals(7, all.waitFee, 0);
        // Total 20 base + 19 distance + 8 time + 7 waiting = 54, and the same figure is saved as
        // shouldCash.
        assertEquals(54, all.finalFee, 0);
        assertEquals(54, DynamicOrder.findByIDAndType(order.orderId, "daijia").shouldCash, 0);
    }

    @Test
    public void couponsFixedPricesAndOrdersNotYetUnderwayCharge() {
        PriceInfo rule = rule(0, 0, 20);
        rule.djglUnit = 1;
        rule.djglCost = 3;
        // Each row is {couponType, discount, expected fee} against 50. Type 1 subtracts 10 to
        // leave 40, and 80 floors at 0. Type 2 with 8 gives 50 x 0.8 = 40. Type 3 with 5 takes 5
        // km x 3 = 15 off, leaving 35.
        int[][] coupons = {{1, 10, 40}, {1, 80, 0}, {2, 8, 40}, {3, 5, 35}};
        for (int[] coupon : coupons) {
            DynamicOrder order = order(12, rule);
            DJOrder dj = DJOrder.findByID(order.orderId);
            // The stored DJOrder is replaced by the copy carrying the coupon fields.
            DJOrder.deleteById(order.orderId);
            dj.couponType = coupon[0];
            dj.discount = coupon[1];
            dj.orderType = "daijia";
            dj.saveOrder();
            // 20 start and 10 km at 3 make 50
            assertEquals(coupon[2], fee(order, 10, 0, 0).finalFee, 0);
        }

        DynamicOrder fixed = order(12, rule);
        DJOrder dj = DJOrder.findByID(fixed.orderId);
        DJOrder.deleteById(fixed.orderId);
        dj.fixPrice = true;
        dj.orderType = "daijia";
        dj.saveOrder();
        fixed.shouldCash = 88;
        fixed.updateFee();
        // With fixPrice, the stored 88 is the fee whatever the 10 km would cost, and disFee stays
        // 0.
        OrderFeeCalculator calculator = fee(fixed, 10, 0, 0);
        assertEquals(88, calculator.finalFee, 0);
        assertEquals(0, DynamicOrder.findByIDAndType(fixed.orderId, "daijia").disFee, 0);

        DynamicOrder accepted = order(12, rule);
        accepted.subStatus = 0;
        accepted.updateSubstatus();
        // At subStatus 0, even 10 km is charged nothing.
        assertEquals(0, fee(accepted, 10, 0, 0).finalFee, 0);
    }

    @Test
    public void aDistanceCouponLeavesAFixedPriceWhole() {
        DynamicOrder fixed = order(12, rule(0, 0, 20));
        DJOrder dj = DJOrder.findByID(fixed.orderId);
        DJOrder.deleteById(fixed.orderId);
        dj.fixPrice = true;
        dj.couponType = 3;
        dj.discount = 5;
        dj.orderType = "daijia";
        dj.saveOrder();
        fixed.shouldCash = 88;
        fixed.updateFee();
        // Metered, this coupon would take 15 off; the fixed 88 stays whole.
        assertEquals(88, fee(fixed, 10, 0, 0).finalFee, 0);
    }

    @Test
    public void waitAndDriveClocksKeepWholeMinutesAndCarryTheSeconds() {
        DynamicOrder order = order(12, rule(0, 0, 20));
        order.subStatus = 2;
        order.waitedTime = 3;
        order.adjustRemainingWait = 40;
        order.lastStartWaitTime = System.currentTimeMillis() - 90_000;
        // The elapsed 90 s plus the 40 s carried make 130 s, which is 2 whole minutes and 10 s.
        // waitedTime goes from 3 to 5, the 10 s carry over, and the wait start is cleared.
        OrderTimeKeeper.updateWaitTiming(order, true);
        DynamicOrder saved = DynamicOrder.findByIDAndType(order.orderId, "daijia");
        assertEquals(5, saved.waitedTime);
        assertEquals(10, saved.adjustRemainingWait);
        assertEquals(0, saved.lastStartWaitTime);

        // no drive start recorded yet: the call only starts the drive clock
        OrderTimeKeeper.updateDriveTiming(saved, false);
        saved = DynamicOrder.findByIDAndType(order.orderId, "daijia");
        assertEquals(0, saved.travelTime);
        saved.subStatus = 3;
        saved.lastStartDriveTime -= 125_000;
        // With the drive start 125 s earlier, 2 whole minutes are added and 5 s carry into
        // adjustRemainingTravel. waitedTime stays 5.
        OrderTimeKeeper.updateDriveTiming(saved, false);
        saved = DynamicOrder.findByIDAndType(order.orderId, "daijia");
        assertEquals(2, saved.travelTime);
        assertEquals(5, saved.adjustRemainingTravel);
        assertEquals(5, saved.waitedTime);
    }

    private static UploadBean point(double lat, double lng) {
        UploadBean point = new UploadBean();
        point.latitude = lat;
        point.longitude = lng;
        return point;
    }

    @Test
    public void trackKeepsItsEndsAndCornersAndDropsPointsOnAStraightLine() {
        List<UploadBean> track = new ArrayList<>();
        // The path runs east along latitude 30, then north, then east again. The straight-line
        // points at indexes 1 and 3 drop, while the ends and the corners at indexes 2 and 4 stay.
        for (double[] p : new double[][]{{30, 120}, {30, 120.001}, {30, 120.002}, {30.001, 120.002}, {30.002, 120.002}, {30.002, 120.003}}) {
            track.add(point(p[0], p[1]));
        }
        List<UploadBean> simple = PathSimplifier.INSTANCE.simplify(track);
        assertEquals(List.of(track.get(0), track.get(2), track.get(4), track.get(5)), simple);

        List<UploadBean> one = List.of(point(30, 120));
        // A one-point list comes back as the same instance.
        assertSame(one, PathSimplifier.INSTANCE.simplify(one));
    }

    @Test
    public void aTrackThatEndsWhereItStartedKeepsItsCorners() {
        List<UploadBean> loop = List.of(point(30, 120), point(30, 120.01), point(30.01, 120.01), point(30, 120));
        // The track starts and ends at one point, yet the two corners between stay, so all four
        // points return.
        assertEquals(loop, PathSimplifier.INSTANCE.simplify(loop));
    }
}
