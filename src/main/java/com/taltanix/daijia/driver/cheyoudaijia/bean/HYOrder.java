/*
 * Stores order records with truck, receipt and payment details in the SQLite table t_hyorder and
 * reads them back as HYOrder objects. saveOrder starts from the BaseOrder values, adds this
 * class's columns, saves each waypoint under the same orderId, and Base64-encodes every String
 * value before the insert. cursorToOrder decodes the same text columns, so any text column written
 * here must also be read back through Base64Util.decode. The static finders all build objects
 * through cursorToOrder and close their cursors in finally blocks.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.Base64Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import db.DbManager;

/**
 * 货运
 */
public class HYOrder extends BaseOrder {

    public long truckTypeId;// 车型

    public String truckTypeName;//车型名称

    public String truckNumber;// 车牌号

    public boolean flitting;

    public boolean receipt;// 是否有回单

    public boolean receivedPay;// 是否已收款

    public boolean arriveJingPoint;

    public double payMount;//应付款

    /**
     * saveOrder writes these through each WayPoint's saveOrUpdate, but cursorToOrder does not read
     * them, so orders loaded from the table have null waypoints.
     */
    public List<WayPoint> waypoints;

    public HYOrder() {
        super();
    }

    public boolean saveOrder() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // The base values come from BaseOrder, built with the argument "freight"; the puts below
        // add this class's own columns to the same ContentValues before the encoding loop runs
        // over all of them.
        ContentValues values = getBaseContentValues("freight");
        values.put("truckTypeId", truckTypeId);
        values.put("truckTypeName", truckTypeName);
        values.put("truckNumber", truckNumber);
        // Booleans are stored as 1 or 0, and cursorToOrder treats only a stored 1 as true.
        values.put("flitting", flitting ? 1 : 0);
        values.put("receipt", receipt ? 1 : 0);
        values.put("receivedPay", receivedPay ? 1 : 0);
        values.put("arriveJingPoint", arriveJingPoint ? 1 : 0);
        values.put("payMount", payMount);

        // Each waypoint is given this order's orderId before saveOrUpdate. This runs before the
        // order row is inserted, so waypoints are written even when the insert below returns -1.
        if (waypoints != null) {
            for (WayPoint p : waypoints) {
                p.orderId = this.orderId;
                p.saveOrUpdate();
            }
        }

        // Replaces each String value with its Base64 encoding. Putting an existing key only
        // changes its value, so iteration continues. A null string fails the instanceof test and
        // stays null, and numbers and the 0/1 flags are left as they are.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            if (val instanceof String) {
                String value = (String) val;
                values.put(key, Base64Util.encode(value));
            }
        }
        // insert returns -1 on failure, so true means a row id came back.
        long r = db.insert("t_hyorder", null, values);
        return r != -1;
    }

    public static List<HYOrder> findAll() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        List<HYOrder> results = new LinkedList<>();
        // No ORDER BY clause, so the rows come back in no guaranteed order; an empty table gives
        // an empty list, never null.
        String sql = "select * from t_hyorder";
        Cursor c = db.rawQuery(sql, new String[]{});
        try {
            while (c.moveToNext()) {
                results.add(cursorToOrder(c));
            }
        } finally {
            c.close();
        }
        return results;
    }

    public static HYOrder findByID(Long orderId) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Only the first matching row is used. The result is null when no row matches, and the
        // finally block closes the cursor even on the early return.
        String sql = "select * from t_hyorder where order_id = ? ";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(orderId)});
        HYOrder order;
        try {
            if (c.moveToNext()) {
                order = cursorToOrder(c);
                return order;
            }
        } finally {
            c.close();
        }
        return null;
    }
    // 删除指定order
    public static void deleteById(Long orderId) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Removes every row with this order_id; waypoints saved by saveOrder are not touched here.
        db.delete("t_hyorder", "order_id = ?", new String[]{String.valueOf(orderId)});
    }

    // 删除所有的订单
    public static void deleteAll() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // A null where clause deletes every row in the table.
        db.delete("t_hyorder", null, null);
    }

    /**
     * Maps the row at the cursor's current position, so the caller must move the cursor first.
     * Text columns are Base64-decoded to match saveOrder. Some columns feed fields with other
     * names, for example consumerName into passengerName, startAddr into fromPlace and companyName
     * into companyAbbreviation.
     */
    public static HYOrder cursorToOrder(Cursor c) {
        HYOrder order = new HYOrder();
        order.orderId = c.getLong(c.getColumnIndex("order_id"));
        order.orderNumber = Base64Util.decode(c.getString(c.getColumnIndex("orderNumber")));
        order.passengerName = Base64Util.decode(c.getString(c.getColumnIndex("consumerName")));
        order.passengerPhone = Base64Util.decode(c.getString(c.getColumnIndex("consumerPhone")));
        order.startLat = c.getDouble(c.getColumnIndex("startLat"));
        order.startLng = c.getDouble(c.getColumnIndex("startLng"));
        order.fromPlace = Base64Util.decode(c.getString(c.getColumnIndex("startAddr")));
        order.endLat = c.getDouble(c.getColumnIndex("endLat"));
        order.endLng = c.getDouble(c.getColumnIndex("endLng"));
        order.toPlace = Base64Util.decode(c.getString(c.getColumnIndex("endAddr")));
        order.time = c.getLong(c.getColumnIndex("serverTime"));
        order.memo = Base64Util.decode(c.getString(c.getColumnIndex("memo")));
        order.orderType = Base64Util.decode(c.getString(c.getColumnIndex("orderType")));
        order.fromSource = Base64Util.decode(c.getString(c.getColumnIndex("fromSource")));
        order.esMoney = c.getDouble(c.getColumnIndex("esMoney"));
        order.driverName = Base64Util.decode(c.getString(c.getColumnIndex("driverName")));
        // Only a stored 1 gives true; 0 or any other number gives false.
        order.fixPrice = c.getInt(c.getColumnIndex("fixPrice")) == 1;
        order.companyAbbreviation = Base64Util.decode(c.getString(c.getColumnIndex("companyName")));
        order.budgetPay = c.getDouble(c.getColumnIndex("budgetPay"));
        order.passengerId = c.getLong(c.getColumnIndex("passengerId"));
        order.driverId = c.getLong(c.getColumnIndex("driverId"));
        order.companyId = c.getLong(c.getColumnIndex("companyId"));
        order.truckTypeId = c.getLong(c.getColumnIndex("truckTypeId"));
        order.truckTypeName = Base64Util.decode(c.getString(c.getColumnIndex("truckTypeName")));
        order.truckNumber = Base64Util.decode(c.getString(c.getColumnIndex("truckNumber")));
        order.flitting = c.getInt(c.getColumnIndex("flitting")) == 1;
        order.receipt = c.getInt(c.getColumnIndex("receipt")) == 1;
        order.receivedPay = c.getInt(c.getColumnIndex("receivedPay")) == 1;
        order.arriveJingPoint = c.getInt(c.getColumnIndex("arriveJingPoint")) == 1 ? true : false;
        order.payMount = c.getDouble(c.getColumnIndex("payMount"));
        order.status = c.getInt(c.getColumnIndex("status"));
        return order;
    }

    public static List<HYOrder> findAllExcuteTask(long driverId) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        List<HYOrder> results = new LinkedList<>();
        // Only rows for this driver with status 2 are returned, oldest created first.
        String sql = "select * from t_hyorder where driverId = ? and status = 2 order by created asc";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(driverId)});
        try {
            while (c.moveToNext()) {
                results.add(cursorToOrder(c));
            }
        } finally {
            c.close();
        }
        return results;
    }

    /**
     * 更新终点位置
     */
    public boolean updateEndAddr() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Only the three end columns are written. toPlace goes to endAddr and is Base64-encoded by
        // the loop below, as in saveOrder, so cursorToOrder can decode it; a null toPlace stays
        // null.
        ContentValues values = new ContentValues();
        values.put("endLat", this.endLat);
        values.put("endLng", this.endLng);
        values.put("endAddr", this.toPlace);
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            if (val instanceof String) {
                String value = (String) val;
                values.put(key, Base64Util.encode(value));
            }
        }
        long r = db.update("t_hyorder", values, "order_id = ?", new String[]{String.valueOf(orderId)});
        // True only when exactly one row with this orderId changed; an order that was never saved
        // gives 0 rows and false.
        return r == 1;
    }
}
