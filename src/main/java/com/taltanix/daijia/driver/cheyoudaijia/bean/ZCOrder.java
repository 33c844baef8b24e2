/*
 * Maps special-car orders between ZCOrder objects and rows of the local SQLite table t_zcorder,
 * opened through the shared DbManager database. Writes build ContentValues, pass every String
 * value through Base64Util.encode and then insert or update. Reads run a query, turn each row into
 * an object with cursorToOrder, which passes the text columns back through Base64Util.decode, and
 * close the cursor in a finally block.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.Base64Util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import db.DbManager;

/**
 * 专车订单
 */
public class ZCOrder extends BaseOrder {

    /**
     * 专车的车型ID
     */
    public long carTypeId;

    /**
     * 专车车型名称
     */
    public String carTypeName;

    /**
     * 服务类型
     */
    public String serviceType;

    /**
     * 航班号
     */
    public String flightNo;

    /**
     * 火车次
     */
    public String trainNo;

    /**
     * 预约状态
     */
    public int bookStatus = 0;

    /**
     * 语音id
     */
    public long voiceId;

    /**
     * 语音路径
     */
    public String voiceHttpPath;

    /**
     * 预估价格
     */
    public double makePrice;

    /**
     * 是否是预估金额
     */
    public int isMakePrice;

    /**
     * 通过游标创建实体
     *
     * @param cursor 获取到的游标
     * @return 根据游标生成的实体
     */
    public static ZCOrder cursorToOrder(Cursor cursor) {
        // Reads the row the cursor already points at without moving it, so callers step the cursor
        // and call this once per row; columns are looked up by name, so their order in the query
        // does not matter.
        ZCOrder order = new ZCOrder();
        order.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
        order.orderNumber = Base64Util.decode(cursor.getString(cursor.getColumnIndex("orderNumber")));
        // Several column names differ from field names (consumerName to passengerName, startAddr
        // to fromPlace, serverTime to time, companyName to companyAbbreviation), so renaming
        // either side means changing the code that writes the row too.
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
        // fixPrice is stored as an integer: 1 gives true, and any other value, such as 0, gives
        // false.
        order.fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1 ? true : false;
        order.companyAbbreviation = Base64Util.decode(cursor.getString(cursor.getColumnIndex("companyName")));
        order.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        order.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        order.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        order.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));

        // saveOrder puts these special-car columns itself, except status; every other column in
        // the row comes from getBaseContentValues.
        order.carTypeId = cursor.getLong(cursor.getColumnIndex("carTypeId"));
        order.carTypeName = Base64Util.decode(cursor.getString(cursor.getColumnIndex("carTypeName")));
        order.status = cursor.getInt(cursor.getColumnIndex("status"));
        order.serviceType = Base64Util.decode(cursor.getString(cursor.getColumnIndex("serviceType")));
        order.flightNo = Base64Util.decode(cursor.getString(cursor.getColumnIndex("flightNo")));
        order.trainNo = Base64Util.decode(cursor.getString(cursor.getColumnIndex("trainNo")));

        order.voiceId = cursor.getLong(cursor.getColumnIndex("voiceId"));
        order.voiceHttpPath = Base64Util.decode(cursor.getString(cursor.getColumnIndex("voiceHttpPath")));
        order.bookStatus = cursor.getInt(cursor.getColumnIndex("bookStatus"));
        order.makePrice = cursor.getDouble(cursor.getColumnIndex("makePrice"));
        order.isMakePrice = cursor.getInt(cursor.getColumnIndex("isMakePrice"));
        return order;
    }


    /**
     * 删除所有的数据
     */
    public static void deleteAll() {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        // A null where clause makes delete remove every row of t_zcorder; t_zxorder is left
        // untouched.
        db.delete("t_zcorder", null, null);
    }

    /**
     * 删除指定OID的订单
     */
    public static void deleteById(Long oid) {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        // If no row has this id, nothing is deleted and no error is reported.
        db.delete("t_zcorder", "order_id = ?", new String[]{String.valueOf(oid)});
    }


    /**
     * 从数据库中查出所有的订单
     *
     * @return 数据库中获取到的订单
     */
    public static List<ZCOrder> findAll() {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();

        // No order by is given, so rows come back in whatever order SQLite returns them; an empty
        // table yields an empty list, not null.
        Cursor cursor = db.rawQuery("select * from t_zcorder", new String[]{});
        List<ZCOrder> list = new LinkedList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(cursorToOrder(cursor));
            }
        } finally {
            // Closing in finally releases the cursor even if cursorToOrder throws partway through
            // the rows.
            cursor.close();
        }
        return list;
    }

    /**
     * 查询当前司机正在执行的订单
     *
     * @param driverId 司机id
     */
    public static List<ZCOrder> findAllExcuteTask(long driverId) {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        // Only this driver's rows with status 2 are returned, oldest created first; created is
        // never read into the object, so it only sets the order.
        Cursor cursor = db.rawQuery("select * from t_zcorder where driverId = ? and status = 2 order by created asc", new String[]{String.valueOf(driverId)});
        List<ZCOrder> list = new LinkedList<>();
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

    public static ZCOrder findByID(Long oid) {
        SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from t_zcorder where order_id = ? ", new String[]{String.valueOf(oid)});
        try {
            // Only the first matching row is used, and no match returns null.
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
        // Starts from the shared order columns built by getBaseContentValues, tagged "zhuanche";
        // ZXOrder calls the same builder with "zhuanxian".
        ContentValues values = getBaseContentValues("zhuanche");
        values.put("carTypeId", carTypeId);
        values.put("carTypeName", carTypeName);
        values.put("serviceType", serviceType);
        values.put("flightNo", flightNo);
        values.put("trainNo", trainNo);
        values.put("voiceId", voiceId);
        values.put("voiceHttpPath", voiceHttpPath);
        values.put("bookStatus", bookStatus);
        values.put("makePrice", makePrice);
        values.put("isMakePrice", isMakePrice);

        // Every String value, including those put by getBaseContentValues, is replaced by its
        // Base64Util.encode form so that cursorToOrder can decode it; numbers and nulls are left
        // as they are.
        Set<Map.Entry<String, Object>> entries = values.valueSet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                values.put(key, Base64Util.encode((String) entry.getValue()));
            }
        }

        // insert returns the new row id, or -1 on failure, so any successful insert gives true.
        long ret = db.insert("t_zcorder", null, values);
        return ret != -1;
    }

    /**
     * Writes only the end point of an already saved order, matched by orderId, with toPlace going
     * into the endAddr column and encoded as saveOrder would encode it. The result is true only
     * when exactly one row changed, so an order that was never saved gives false.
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
        int v = db.update("t_zcorder", cv, "order_id = ?", new String[]{String.valueOf(orderId)});
        return v == 1;
    }
}
