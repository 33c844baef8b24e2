/*
 * Each object mirrors one row. The static finders run SQL through the private query helper, which
 * maps every stored column onto a new object. saveOrder inserts a whole row, and each update
 * method writes only a few columns of the row matched by orderId and orderType. Callers set fields
 * in memory first and then call the matching writer, so a field changed without its own writer
 * stays stale in the table. All reads and writes go through DbManager's database, and every writer
 * reports its outcome as a boolean taken from SQLite's result.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.LinkedList;
import java.util.List;

import db.DbManager;

/**
 * 订单的本地执行进度（子状态、计时、费用），按 orderId + orderType 存于 t_dynamicorder。
 */
public class DynamicOrder {
    public long orderId;
    public String orderType;
    /**
     * finAllRunningOrders counts any value of 0 or more as running, so every negative value, -1
     * included, keeps an order out of that list.
     */
    public int subStatus;
    /**
     * Stored only by saveOrder and, together with subStatus, by updateSubStatusAndCheck and
     * updateConfirmAdjust.
     */
    public int isCheck;
    public int isMakePrice;
    public double shouldCash;
    /**
     * realCash and isMakePrice have no narrow writer, so only saveOrder stores them; later changes
     * to either stay in memory.
     */
    public double realCash;
    public double guoluFee;
    public double yuancFee;
    public double otherFee;
    public double postPaid;
    public String memo;
    /**
     * Fractional, unlike the int changedMileage; after the first insert, updateMileage and
     * updateConfirmAdjust are its only writers.
     */
    public double mileage;//米
    public int changedMileage;//米
    public int changedFee;
    public int pointNo;
    public int waitedTime;//分
    public int travelTime;//分
    /**
     * The two adjustRemaining fields count seconds while waitedTime and travelTime count minutes,
     * so a value moved between them needs converting: 3 minutes is 180 seconds.
     */
    public int adjustRemainingWait;//秒
    public int adjustRemainingTravel;//秒
    public double waitFee;
    public double disFee;
    public double qbFee;
    public double travalTimeCost;
    public long waitTimeStamp;
    public long travelTimeStamp;
    public long lastStartDriveTime;
    public long lastStartWaitTime;
    public String pauseTimeArrayStr;
    public String outTimeArrayStr;//以上两项不入库

    /**
     * Returns an empty list, never null, when the table has no rows; the empty array binds no
     * arguments.
     */
    public static List<DynamicOrder> findAll() {
        return query("select * from t_dynamicorder", new String[]{});
    }

    /**
     * 已接单（subStatus 不为 -1）的订单
     */
    public static List<DynamicOrder> finAllRunningOrders() {
        // The SQL filter is subStatus >= 0, so rows with -1 or any other negative status are left
        // out.
        return query("select * from t_dynamicorder where subStatus >= 0", new String[]{});
    }

    public static boolean isExits(long orderId, String orderType) {
        // Maps every matching row just to test for one; true when at least one row has this key.
        return findByIDAndType(orderId, orderType) != null;
    }

    /**
     * Returns null when no row has this id and type.
     */
    public static DynamicOrder findByIDAndType(long orderId, String orderType) {
        // With no ORDER BY, SQLite gives no fixed row order, so if duplicates share this key,
        // which one comes back is not set.
        List<DynamicOrder> list = query("select * from t_dynamicorder where orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId), orderType});
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<DynamicOrder> query(String sql, String[] args) {
        // Every mapper line below reads a named column, so the SQL must select them all; each
        // caller here uses select * for that.
        Cursor c = DbManager.getInstance().getDatabase().rawQuery(sql, args);
        List<DynamicOrder> list = new LinkedList<>();
        try {
            while (c.moveToNext()) {
                DynamicOrder o = new DynamicOrder();
                // pauseTimeArrayStr and outTimeArrayStr are not read, so loaded objects hold null
                // there.
                o.orderId = c.getLong(c.getColumnIndex("orderId"));
                o.orderType = c.getString(c.getColumnIndex("orderType"));
                o.subStatus = c.getInt(c.getColumnIndex("subStatus"));
                o.isCheck = c.getInt(c.getColumnIndex("isCheck"));
                o.isMakePrice = c.getInt(c.getColumnIndex("isMakePrice"));
                o.shouldCash = c.getDouble(c.getColumnIndex("shouldCash"));
                o.realCash = c.getDouble(c.getColumnIndex("realCash"));
                o.guoluFee = c.getDouble(c.getColumnIndex("guoluFee"));
                o.yuancFee = c.getDouble(c.getColumnIndex("yuancFee"));
                o.otherFee = c.getDouble(c.getColumnIndex("otherFee"));
                o.postPaid = c.getDouble(c.getColumnIndex("postPaid"));
                o.memo = c.getString(c.getColumnIndex("memo"));
                o.mileage = c.getDouble(c.getColumnIndex("mileage"));
                o.changedMileage = c.getInt(c.getColumnIndex("changedMileage"));
                o.changedFee = c.getInt(c.getColumnIndex("changedFee"));
                o.pointNo = c.getInt(c.getColumnIndex("pointNo"));
                o.waitedTime = c.getInt(c.getColumnIndex("waitedTime"));
                o.travelTime = c.getInt(c.getColumnIndex("travelTime"));
                o.adjustRemainingWait = c.getInt(c.getColumnIndex("adjustRemainingWait"));
                o.adjustRemainingTravel = c.getInt(c.getColumnIndex("adjustRemainingTravel"));
                o.waitFee = c.getDouble(c.getColumnIndex("waitFee"));
                o.disFee = c.getDouble(c.getColumnIndex("disFee"));
                o.qbFee = c.getDouble(c.getColumnIndex("qbFee"));
                o.travalTimeCost = c.getDouble(c.getColumnIndex("travalTimeCost"));
                o.waitTimeStamp = c.getLong(c.getColumnIndex("waitTimeStamp"));
                o.travelTimeStamp = c.getLong(c.getColumnIndex("travelTimeStamp"));
                o.lastStartDriveTime = c.getLong(c.getColumnIndex("lastStartDriveTime"));
                o.lastStartWaitTime = c.getLong(c.getColumnIndex("lastStartWaitTime"));
                list.add(o);
            }
        } finally {
            // Runs even when a getter throws partway; the exception then propagates and no partial
            // list is returned.
            c.close();
        }
        return list;
    }

    public boolean saveOrder() {
        // Puts every column that query reads, so an object saved and reloaded comes back with the
        // same values, apart from the two array strings.
        ContentValues values = new ContentValues();
        values.put("orderId", orderId);
        values.put("orderType", orderType);
        values.put("subStatus", subStatus);
        values.put("isCheck", isCheck);
        values.put("isMakePrice", isMakePrice);
        values.put("shouldCash", shouldCash);
        values.put("realCash", realCash);
        values.put("guoluFee", guoluFee);
        values.put("yuancFee", yuancFee);
        values.put("otherFee", otherFee);
        values.put("postPaid", postPaid);
        values.put("memo", memo);
        values.put("mileage", mileage);
        values.put("changedMileage", changedMileage);
        values.put("changedFee", changedFee);
        values.put("pointNo", pointNo);
        values.put("waitedTime", waitedTime);
        values.put("travelTime", travelTime);
        values.put("adjustRemainingWait", adjustRemainingWait);
        values.put("adjustRemainingTravel", adjustRemainingTravel);
        values.put("waitFee", waitFee);
        values.put("disFee", disFee);
        values.put("qbFee", qbFee);
        values.put("travalTimeCost", travalTimeCost);
        values.put("waitTimeStamp", waitTimeStamp);
        values.put("travelTimeStamp", travelTimeStamp);
        values.put("lastStartDriveTime", lastStartDriveTime);
        values.put("lastStartWaitTime", lastStartWaitTime);
        // insert returns -1 on failure rather than throwing. It never alters an existing row, so
        // saving an order that is already stored does not refresh its values.
        return DbManager.getInstance().getDatabase().insert("t_dynamicorder", null, values) != -1;
    }

    public boolean delete() {
        // Deletes every row with this key at once; false when none matched, such as for an order
        // never saved.
        return DbManager.getInstance().getDatabase().delete("t_dynamicorder", "orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId), orderType}) > 0;
    }

    /**
     * Writes the given columns of this order's row; true when a row changed.
     */
    private boolean update(ContentValues values) {
        // Rows matched by the key are counted even when their values are unchanged, so rewriting
        // the same mileage still returns true, while an order never saved returns false. Columns
        // not in values keep their stored data.
        return DbManager.getInstance().getDatabase().update("t_dynamicorder", values, "orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId), orderType}) > 0;
    }

    public boolean updateSubstatus() {
        ContentValues values = new ContentValues();
        // Writes subStatus alone; a change to isCheck made at the same time needs
        // updateSubStatusAndCheck, or it is not stored.
        values.put("subStatus", subStatus);
        return update(values);
    }

    public boolean updateSubStatusAndCheck() {
        ContentValues values = new ContentValues();
        values.put("subStatus", subStatus);
        values.put("isCheck", isCheck);
        return update(values);
    }

    /**
     * 司机确认的附加费用及备注
     */
    public boolean updateConfirm() {
        ContentValues values = new ContentValues();
        // Only these five columns change. shouldCash is not among them; it is stored only by
        // saveOrder, updateFee and updateConfirmAdjust.
        values.put("guoluFee", guoluFee);
        values.put("yuancFee", yuancFee);
        values.put("otherFee", otherFee);
        values.put("postPaid", postPaid);
        values.put("memo", memo);
        return update(values);
    }

    /**
     * 服务端结算结果
     */
    public boolean updateConfirmAdjust() {
        ContentValues values = new ContentValues();
        // The widest narrow writer, yet it skips realCash, isMakePrice, changedMileage,
        // changedFee, pointNo, both remaining-seconds fields and all four timestamps.
        values.put("subStatus", subStatus);
        values.put("isCheck", isCheck);
        values.put("shouldCash", shouldCash);
        values.put("guoluFee", guoluFee);
        values.put("yuancFee", yuancFee);
        values.put("otherFee", otherFee);
        values.put("postPaid", postPaid);
        values.put("memo", memo);
        values.put("mileage", mileage);
        values.put("waitedTime", waitedTime);
        values.put("travelTime", travelTime);
        values.put("waitFee", waitFee);
        values.put("disFee", disFee);
        values.put("qbFee", qbFee);
        values.put("travalTimeCost", travalTimeCost);
        return update(values);
    }

    public boolean updateFee() {
        ContentValues values = new ContentValues();
        // shouldCash and the four computed fees go in one statement, so this writer never leaves a
        // new total beside old parts in the table.
        values.put("shouldCash", shouldCash);
        values.put("qbFee", qbFee);
        values.put("waitFee", waitFee);
        values.put("disFee", disFee);
        values.put("travalTimeCost", travalTimeCost);
        return update(values);
    }

    public boolean updateMileage() {
        ContentValues values = new ContentValues();
        values.put("mileage", mileage);
        return update(values);
    }

    public boolean updateChangedMileageAndFee() {
        ContentValues values = new ContentValues();
        // Both ints go in one statement, so the pair is replaced together or not at all.
        values.put("changedMileage", changedMileage);
        values.put("changedFee", changedFee);
        return update(values);
    }

    public boolean updatePointNo() {
        ContentValues values = new ContentValues();
        values.put("pointNo", pointNo);
        return update(values);
    }

    public boolean updateWaitMin() {
        ContentValues values = new ContentValues();
        // Writes only waitedTime; the seconds counter adjustRemainingWait has its own writer,
        // updateRemainWait.
        values.put("waitedTime", waitedTime);
        return update(values);
    }

    public boolean updateTravelMin() {
        ContentValues values = new ContentValues();
        values.put("travelTime", travelTime);
        return update(values);
    }

    public boolean updateRemainWait() {
        ContentValues values = new ContentValues();
        values.put("adjustRemainingWait", adjustRemainingWait);
        return update(values);
    }

    public boolean updateRemainTravel() {
        ContentValues values = new ContentValues();
        values.put("adjustRemainingTravel", adjustRemainingTravel);
        return update(values);
    }

    public boolean updateWaitTimestamp() {
        // The two elapsed-time stamps are written only here, in updateTravelTimestamp and by
        // saveOrder; no fee or minute writer includes them.
        ContentValues values = new ContentValues();
        values.put("waitTimeStamp", waitTimeStamp);
        return update(values);
    }

    public boolean updateTravelTimestamp() {
        ContentValues values = new ContentValues();
        values.put("travelTimeStamp", travelTimeStamp);
        return update(values);
    }

    public boolean updateStartDriveTime() {
        // lastStartDriveTime and lastStartWaitTime likewise have no writer besides saveOrder and
        // their own single-column methods.
        ContentValues values = new ContentValues();
        values.put("lastStartDriveTime", lastStartDriveTime);
        return update(values);
    }

    public boolean updateStartWaitTime() {
        ContentValues values = new ContentValues();
        values.put("lastStartWaitTime", lastStartWaitTime);
        return update(values);
    }
}
