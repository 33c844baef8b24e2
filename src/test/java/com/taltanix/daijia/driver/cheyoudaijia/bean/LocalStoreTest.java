/*
 * Robolectric tests that write rows through the bean classes and read them back. They check which
 * columns each partial update method writes, how unread and not-uploaded counts follow the flags,
 * the order in which queries return rows, and that deletes remove the rows. The order helper fills
 * the BaseOrder fields all typed orders share, so each order test sets only the fields of its own
 * type.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local SQLite store, driven through the beans' own methods.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Test
    public void driverProfileSaveFindUpdate() {
        DriverInfo driver = new DriverInfo();
        driver.id = 9;
        driver.realName = "李四";
        driver.employToken = "token1";
        assertTrue(driver.saveOrUpdate());
        assertTrue(DriverInfo.exists(9L));

        DriverInfo found = DriverInfo.findByID(9L);
        assertEquals("李四", found.realName);
        // carSeats_zhuanxian is never set here yet reads back as 6, so a new DriverInfo or its
        // stored row carries 6 for it by default.
        assertEquals(6, found.carSeats_zhuanxian);

        found.realName = "王五";
        found.employToken = "token2";
        // updateBasic writes realName but not employToken: after it the name is 王五 while the token
        // is still token1, and only the full saveOrUpdate that follows stores token2.
        assertTrue(found.updateBasic());
        assertEquals("王五", DriverInfo.findByID(9L).realName);
        assertEquals("token1", DriverInfo.findByID(9L).employToken);
        assertTrue(found.saveOrUpdate());
        assertEquals("token2", DriverInfo.findByID(9L).employToken);

        found.workCar = true;
        found.driverJobType = "daijia,zhuanche";
        // updateWorkTypeWorkCar stores both the workCar flag and the comma-joined job types.
        assertTrue(found.updateWorkTypeWorkCar());
        assertTrue(DriverInfo.findByID(9L).workCar);
        assertEquals("daijia,zhuanche", DriverInfo.findByID(9L).driverJobType);
        // An id with no row yields null rather than an exception.
        assertNull(DriverInfo.findByID(10L));
    }

    @Test
    public void settingsKeepTheLastSave() {
        // With nothing saved, findOne still returns an object, and its daijia is false.
        assertFalse(SettingInfo.findOne().daijia);
        SettingInfo settings = new SettingInfo();
        settings.daijia = true;
        settings.allowDjx = true;
        settings.startQuota = 100;
        settings.shareTitle = "分享";
        settings.save();
        settings.zhuanche = true;
        // The second save of the same object, now with zhuanche also set, is what findOne returns,
        // together with the fields set before the first save.
        settings.save();

        SettingInfo found = SettingInfo.findOne();
        assertTrue(found.daijia && found.zhuanche && found.allowDjx);
        assertEquals(100, found.startQuota, 0);
        assertEquals("分享", found.shareTitle);
    }

    @Test
    public void noticesCountUnread() {
        // Saves notices 1 to 3 with only the third marked read, so two are unread.
        for (long id = 1; id <= 3; id++) {
            NoticeInfo notice = new NoticeInfo();
            notice.id = id;
            notice.content = "通知" + id;
            notice.hasRead = id == 3;
            assertTrue(notice.saveOrUpdate());
        }
        // countNotice counts only unread rows: 2 here, 1 after notice 1 is marked read, while
        // queryAll still returns all 3.
        assertEquals(2, NoticeInfo.countNotice());

        NoticeInfo first = NoticeInfo.findByID(1L);
        first.hasRead = true;
        assertTrue(first.saveOrUpdate());
        assertEquals(1, NoticeInfo.countNotice());
        assertEquals(3, NoticeInfo.queryAll().size());
        assertEquals("通知2", NoticeInfo.findOne(2).content);
    }

    @Test
    public void trackPointsSaveQueryUpdateDelete() {
        // The order id is above Integer.MAX_VALUE (2147483647), so the checks below show the
        // column keeps the full long value.
        long orderId = 3_000_000_000L;
        // Three points for one driver, order and type, with latitudes 30, 31, 32 and locDate 1000,
        // 1001, 1002.
        for (int i = 0; i < 3; i++) {
            LocationInfo point = new LocationInfo();
            point.driverID = 7;
            point.orderId = orderId;
            point.orderType = "daijia";
            point.latitude = 30 + i;
            point.radius = 1.5f;
            point.locDate = 1000 + i;
            assertTrue(point.save());
        }
        List<LocationInfo> pending = LocationInfo.queryNotUploadedByDriverIdOrderId(7, orderId, "daijia");
        assertEquals(3, pending.size());
        assertEquals(orderId, pending.get(0).orderId);
        assertEquals(1.5f, pending.get(0).radius, 0);

        LocationInfo sent = pending.get(0);
        sent.isUploaded = true;
        // Marking the first returned point as uploaded leaves two pending.
        assertTrue(sent.update());
        assertEquals(2, LocationInfo.queryNotUploadedByDriverIdOrderId(7, orderId, "daijia").size());
        // Both findOneByDriverId and queryOrderLocs put the last point saved (latitude 32, locDate
        // 1002) first.
        assertEquals(32, LocationInfo.findOneByDriverId(7).latitude, 0);
        assertEquals(1002, LocationInfo.queryOrderLocs(7, orderId, "daijia").get(0).locDate);

        // Deleting the last point (latitude 32) makes the one with latitude 31 the newest.
        assertTrue(LocationInfo.findLastByDriverIdAndOrderIdAndOrderType(7, orderId, "daijia").delete());
        assertEquals(31, LocationInfo.findOneByDriverId(7).latitude, 0);
        LocationInfo.deleteAll();
        // After deleteAll the lookup yields null.
        assertNull(LocationInfo.findLastByDriverIdAndOrderIdAndOrderType(7, orderId, "daijia"));
    }

    /**
     * Fills the BaseOrder fields shared by every typed order (driver 7, status 2, fixed price, a
     * number of N plus the id, so order 4 gets N4) and returns the same object, so a subclass is
     * set up in one expression.
     */
    private static <T extends BaseOrder> T order(T order, long id, String type) {
        order.orderId = id;
        order.orderType = type;
        order.orderNumber = "N" + id;
        order.passengerName = "张三";
        order.fromPlace = "起点";
        order.toPlace = "终点";
        order.driverId = 7;
        order.status = 2;
        order.fixPrice = true;
        return order;
    }

    private static WayPoint wayPoint(String address, int sequence) {
        WayPoint point = new WayPoint();
        point.address = address;
        point.sequence = sequence;
        return point;
    }

    @Test
    public void typedOrdersSaveFindUpdateDelete() {
        // The daijia order carries one price rule with id 11 and one distance range, so saving the
        // order also stores rows that are found later by order id 1, rule id 11 and type daijia.
        DJOrder dj = order(new DJOrder(), 1, "daijia");
        dj.discount = 0.8;
        PriceInfo rule = new PriceInfo();
        rule.id = 11;
        rule.cost = 20;
        DistancePriceInfo range = new DistancePriceInfo();
        range.money = 3;
        rule.chargeStartDistances = Collections.singletonList(range);
        dj.chargeStartTimes = Collections.singletonList(rule);
        ZCOrder zc = order(new ZCOrder(), 2, "zhuanche");
        zc.carTypeName = "舒适型";
        PTOrder pt = order(new PTOrder(), 3, "errand");
        pt.recipients = "赵六";
        HYOrder hy = order(new HYOrder(), 4, "freight");
        hy.truckTypeName = "厢式货车";
        // The waypoints are given as sequence 2 then 1; the later check that 甲 comes first shows
        // findByOrderId sorts by sequence.
        hy.waypoints = Arrays.asList(wayPoint("乙", 2), wayPoint("甲", 1));
        ZXOrder zx = order(new ZXOrder(), 5, "zhuanxian");
        zx.peopleNumber = 3;
        // && stops at the first false, so one failing save skips the saves after it and the
        // assertion does not say which one failed.
        assertTrue(dj.saveOrder() && zc.saveOrder() && pt.saveOrder() && hy.saveOrder() && zx.saveOrder());

        assertEquals(0.8, DJOrder.findByID(1L).discount, 0);
        assertEquals("舒适型", ZCOrder.findByID(2L).carTypeName);
        assertEquals("赵六", PTOrder.findByID(3L).recipients);
        assertEquals("厢式货车", HYOrder.findByID(4L).truckTypeName);
        assertEquals(3, ZXOrder.findByID(5L).peopleNumber);
        assertEquals("张三", ZXOrder.findByID(5L).passengerName);
        // All five orders belong to driver 7 with status 2, and the five per-type counts sum to 5;
        // driver 8 has none.
        assertEquals(5, DJOrder.findAllExcuteTask(7).size() + ZCOrder.findAllExcuteTask(7).size()
                + PTOrder.findAllExcuteTask(7).size() + HYOrder.findAllExcuteTask(7).size()
                + ZXOrder.findAllExcuteTask(7).size());
        assertTrue(DJOrder.findAllExcuteTask(8).isEmpty());

        List<PriceInfo> rules = PriceInfo.findByOrderIdAndOrderType(1L, "daijia");
        assertEquals(20, rules.get(0).cost, 0);
        assertEquals(3, DistancePriceInfo.findByOrderIdAndPriceIdAndOrderType(1L, 11L, "daijia").get(0).money, 0);
        // Deleting the rule removes its row, so id 11 no longer exists.
        assertTrue(rules.get(0).delete());
        assertFalse(PriceInfo.exists(11L));

        List<WayPoint> points = WayPoint.findByOrderId(4);
        assertEquals("甲", points.get(0).address);
        // Edits the second listed point (乙, sequence 2) and saves it; read again it is still
        // second and now reads 丙.
        points.get(1).address = "丙";
        points.get(1).saveOrUpdate();
        assertEquals("丙", WayPoint.findByOrderId(4).get(1).address);

        dj.toPlace = zc.toPlace = pt.toPlace = hy.toPlace = zx.toPlace = "新终点";
        assertTrue(dj.updateEndAddr() && zc.updateEndAddr() && pt.updateEndAddr() && hy.updateEndAddr()
                && zx.updateEndAddr());
        assertEquals("新终点", DJOrder.findByID(1L).toPlace);
        assertEquals("新终点", PTOrder.findByID(3L).toPlace);
        assertEquals("新终点", ZXOrder.findByID(5L).toPlace);

        // Rows are removed by id for some types and with deleteAll for others; afterwards every
        // lookup and listing is empty.
        DJOrder.deleteById(1L);
        ZCOrder.deleteById(2L);
        PTOrder.deleteAll();
        HYOrder.deleteAll();
        ZXOrder.deleteById(5L);
        assertNull(DJOrder.findByID(1L));
        assertTrue(ZCOrder.findAll().isEmpty() && PTOrder.findAll().isEmpty() && HYOrder.findAll().isEmpty()
                && ZXOrder.findAll().isEmpty());
    }

    @Test
    public void dynamicOrderSaveFindUpdateDelete() {
        // At subStatus -1 the order is stored but not running: finAllRunningOrders stays empty
        // until subStatus is 3.
        DynamicOrder progress = new DynamicOrder();
        progress.orderId = 1;
        progress.orderType = "daijia";
        progress.subStatus = -1;
        progress.shouldCash = 50;
        assertTrue(progress.saveOrder());
        // isExits matches on id and type together, so the same id with another type is not found.
        assertTrue(DynamicOrder.isExits(1, "daijia"));
        assertFalse(DynamicOrder.isExits(1, "zhuanche"));
        assertTrue(DynamicOrder.finAllRunningOrders().isEmpty());

        progress.subStatus = 3;
        progress.mileage = 2500;
        progress.qbFee = 20;
        progress.shouldCash = 26;
        progress.lastStartDriveTime = 123;
        // Each partial update writes its own columns; the read-back checks subStatus, mileage,
        // shouldCash and lastStartDriveTime.
        assertTrue(progress.updateSubstatus() && progress.updateMileage() && progress.updateFee()
                && progress.updateStartDriveTime());
        DynamicOrder found = DynamicOrder.findByIDAndType(1, "daijia");
        assertEquals(3, found.subStatus);
        assertEquals(2500, found.mileage, 0);
        assertEquals(26, found.shouldCash, 0);
        assertEquals(123, found.lastStartDriveTime);
        assertEquals(1, DynamicOrder.finAllRunningOrders().size());

        assertTrue(found.delete());
        assertNull(DynamicOrder.findByIDAndType(1, "daijia"));
        assertTrue(DynamicOrder.findAll().isEmpty());
    }
}
