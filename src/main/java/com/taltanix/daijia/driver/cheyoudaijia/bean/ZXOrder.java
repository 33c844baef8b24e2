/*
 * Maps line orders between ZXOrder objects and rows of the local SQLite table t_zxorder through
 * the shared DbManager database, and turns the zxOrderType code into display text. saveOrder and
 * updateEndAddr encode every String value with Base64Util.encode before writing. The finder
 * methods read rows through cursorToOrder, which decodes those text columns again, and close the
 * cursor in a finally block.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.Base64Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import db.DbManager;

/**
 * 专线的订单
 */
public class ZXOrder extends BaseOrder {

    /**
     * 专线ID
     */
    public long lineId;

    /**
     * 专线订单类型   0 - 拼车  1 - 包车  2 - 及活
     */
    public int zxOrderType;

    /**
     * 乘车人数
     */
    public int peopleNumber;

    /**
     * 获取专线描述
     */
    public String getZxOrderType(Context context) {
        // Codes 0, 1 and 2 pick the pinche, baoche and jihuo string resources; any other value,
        // for example 5, falls through to getOrderType from BaseOrder.
        if (zxOrderType == 0) return context.getString(R.string.pinche);
        if (zxOrderType == 1) return context.getString(R.string.baoche);
        if (zxOrderType == 2) return context.getString(R.string.jihuo);
        return getOrderType(context);
    }

    /**
     * 通过游标创建实体
     *
     * @param cursor 获取到的游标
     * @return 根据游标生成的实体
     */
    public static ZXOrder cursorToOrder(Cursor cursor) {
        // Fills one object from the cursor's current row without advancing it; text columns are
        // decoded because the writers encode every String.
        ZXOrder order = new ZXOrder();
        order.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
        order.orderNumber = Base64Util.decode(cursor.getString(cursor.getColumnIndex("orderNumber")));
        order.passengerName = Base64Util.decode(cursor.getString(cursor.getColumnIndex("consumerName")));
        order.passengerPhone = Base64Util.decode(cursor.getString(cursor.getColumnIndex("consumerPhone")));
        order.startLat = cursor.getDouble(cursor.getColumnIndex("startLat"));
        order.startLng = cursor.getDouble(cursor.getColumnIndex("startLng"));
        order.fromPlace = Base64Util.decode(cursor.getString(cursor.getColumnIndex("startAddr")));
        order.endLat = cursor.getDouble(cursor.getColumnIndex("endLat"));
        order.endLng = cursor.getDouble(cursor.getColumnIndex("endLng"));
        order.toPlace = Base64Util.decode(cursor.getString(cursor.getColumnIndex("endAddr")));
        order.time = cursor.getLong(cursor.getColumnIndex("serverTime"));
        order.memo = Base64Util.decode(cursor.getString(cursor.getColumnIndex("memo")));
        order.orderType = Base64Util.decode(cursor.getString(cursor.getColumnIndex("orderType")));
        order.fromSource = Base64Util.decode(cursor.getString(cursor.getColumnIndex("fromSource")));
        order.esMoney = cursor.getDouble(cursor.getColumnIndex("esMoney"));
        order.driverName = Base64Util.decode(cursor.getString(cursor.getColumnIndex("driverName")));
        // Stored as an integer: only 1 gives true, so 0 or 2 give false.
        order.fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1 ? true : false;
        order.companyAbbreviation = Base64Util.decode(cursor.getString(cursor.getColumnIndex("companyName")));
        order.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        order.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        order.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        order.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));

        // Line-order columns start here; saveOrder puts lineId, zxOrderType and peopleNumber
        // itself, while status and the columns above come from getBaseContentValues.
        order.lineId = cursor.getLong(cursor.getColumnIndex("lineId"));
        order.status = cursor.getInt(cursor.getColumnIndex("status"));

        order.zxOrderType = cursor.getInt(cursor.getColumnIndex("zxOrderType"));
        order.peopleNumber = cursor.getInt(cursor.getColumnIndex("peopleNumber"));
        return order;
    }


    /**
     * 删除所有的数据
     */
    public static void deleteAll() {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        // With no where clause every row of t_zxorder is removed.
        db.delete("t_zxorder", null, null);
    }

    /**
     * 删除指定OID的订单
     */
    public static void deleteById(Long oid) {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        // Deleting an id that is not present changes nothing and reports nothing.
        db.delete("t_zxorder", "order_id = ?", new String[]{String.valueOf(oid)});
    }


    /**
     * 从数据库中查出所有的订单
     *
     * @return 数据库中获取到的订单
     */
    public static List<ZXOrder> findAll() {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();

        // An empty table gives an empty list; row order is whatever SQLite returns, as no order by
        // is given.
        Cursor cursor = db.rawQuery("select * from t_zxorder", new String[]{});
        List<ZXOrder> list = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(cursorToOrder(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 查询当前司机正在执行的订单
     *
     * @param driverId 司机id
     */
    public static List<ZXOrder> findAllExcuteTask(long driverId) {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        // Keeps only this driver's rows with status 2, ordered by created ascending; created is
        // not copied into the object.
        Cursor cursor = db.rawQuery("select * from t_zxorder where driverId = ? and status = 2 order by created asc", new String[]{String.valueOf(driverId)});
        List<ZXOrder> list = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(cursorToOrder(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 根据指定OID查询到订单
     */

    public static ZXOrder findByID(Long oid) {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from t_zxorder where order_id = ? ", new String[]{String.valueOf(oid)});
        try {
            // Returns the first match only, or null when the id is absent.
            if (cursor.moveToNext()) {
                return cursorToOrder(cursor);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * 保存订单
     */
    public boolean saveOrder() {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        // The base values are tagged "zhuanxian", where ZCOrder uses "zhuanche".
        ContentValues values = getBaseContentValues("zhuanxian");
        values.put("lineId", lineId);

        values.put("zxOrderType", zxOrderType);
        values.put("peopleNumber", peopleNumber);

        // Replaces each String value in place with its encoded form before the insert, so stored
        // text matches what cursorToOrder decodes; numeric and null values pass through unchanged.
        Set<Map.Entry<String, Object>> entries = values.valueSet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                values.put(key, Base64Util.encode((String) entry.getValue()));
            }
        }

        // -1 from insert means failure; any other row id gives true.
        long ret = db.insert("t_zxorder", null, values);
        return ret != -1;
    }

    /**
     * Updates just endLat, endLng and endAddr (from toPlace) for the row with this orderId. It
     * returns true only if exactly one row changed, so an unsaved order gives false.
     */
    public boolean updateEndAddr() {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("endLat", endLat);
        cv.put("endLng", endLng);
        cv.put("endAddr", toPlace);

        Set<Map.Entry<String, Object>> set = cv.valueSet();
        for (Map.Entry<String, Object> entry : set) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                cv.put(key, Base64Util.encode((String) entry.getValue()));
            }
        }
        int v = db.update("t_zxorder", cv, "order_id = ?", new String[]{String.valueOf(orderId)});
        return v == 1;
    }
}
