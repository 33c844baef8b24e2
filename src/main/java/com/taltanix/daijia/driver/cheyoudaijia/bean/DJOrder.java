/*
 * Order subtype kept in the local SQLite table t_djorder, using the database from DbManager's
 * shared instance. Static finders run raw queries and turn each row into a DJOrder through
 * cursorToOrder. saveOrder inserts the BaseOrder columns plus discount, couponType and
 * isOpenMiNiAppPay, and updateEndAddr rewrites a fixed set of columns on an existing row. The
 * column names used in getBaseContentValues, cursorToOrder and updateEndAddr have to match the
 * table, because every read and write goes by name.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

import db.DbManager;

public class DJOrder extends BaseOrder {
    /**
     * Gson fills this field from the JSON key "cfDiscount"; locally it is stored in the discount
     * column.
     */
    @SerializedName("cfDiscount")
    public double discount;
    public int couponType;//红包类型
    public int isOpenMiNiAppPay; // 是否开启小程序支付


    /**
     * Returns every row in whatever order SQLite yields, since there is no ORDER BY. An empty
     * table gives an empty list, never null.
     */
    public static List<DJOrder> findAll(){
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        Cursor cc = db.rawQuery("select * from t_djorder",new String[]{});
        List<DJOrder> djorderlist = new LinkedList<>();
        // The finally block closes the cursor even when converting a row throws.
        try{
            while (cc.moveToNext()){
                DJOrder order = cursorToOrder(cc);
                djorderlist.add(order);
            }
        }finally {
            cc.close();
        }
        return djorderlist;
    }

    /**
     * 查找司机正在执行的任务
     */
    public static List<DJOrder> findAllExcuteTask(long driver_id){
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Only rows with status 2 for the given driver, sorted by the created column from oldest
        // to newest.
        Cursor cc = db.rawQuery("select * from t_djorder where driverId = ? and status = 2 order by created asc",new String[]{String.valueOf(driver_id)});
        List<DJOrder> djorderlist = new LinkedList<>();
        try{
            while (cc.moveToNext()){
                DJOrder order = cursorToOrder(cc);
                djorderlist.add(order);
            }
        }finally {
            cc.close();
        }
        return djorderlist;
    }

    /**
     * Returns the first matching row, or null when none matches. The cursor is closed in finally
     * before the result is returned.
     */
    public static DJOrder findByID(Long orderId) {
        Cursor cc = DbManager.getInstance().getDatabase().rawQuery("select * from t_djorder where order_id = ? ", new String[]{String.valueOf(orderId)});
        try {
            if (cc.moveToNext()) {
                return cursorToOrder(cc);
            }
        } finally {
            cc.close();
        }
        return null;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter. getColumnIndex
     * returns -1 for an absent name, and reading that index fails, so every name here must exist.
     * Fields with no column, such as shouldCash, shouldPay and chargeStartTimes, keep their
     * defaults.
     */
    public static DJOrder cursorToOrder(Cursor cursor){
        DJOrder order = new DJOrder();
        order.orderId = cursor.getLong(cursor.getColumnIndex("order_id"));
        order.orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));
        order.passengerName = cursor.getString(cursor.getColumnIndex("consumerName"));
        order.passengerPhone = cursor.getString(cursor.getColumnIndex("consumerPhone"));
        order.managerPhone = cursor.getString(cursor.getColumnIndex("managerPhone"));
        order.startLat = cursor.getDouble(cursor.getColumnIndex("startLat"));
        order.startLng = cursor.getDouble(cursor.getColumnIndex("startLng"));
        order.fromPlace = cursor.getString(cursor.getColumnIndex("startAddr"));
        order.endLat = cursor.getDouble(cursor.getColumnIndex("endLat"));
        order.endLng = cursor.getDouble(cursor.getColumnIndex("endLng"));
        order.toPlace = cursor.getString(cursor.getColumnIndex("endAddr"));
        order.isUpload = cursor.getString(cursor.getColumnIndex("isUpload"));
        order.time = cursor.getLong(cursor.getColumnIndex("serverTime"));
        order.memo = cursor.getString(cursor.getColumnIndex("memo"));
        order.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
        order.fromSource = cursor.getString(cursor.getColumnIndex("fromSource"));
        order.esMoney = cursor.getDouble(cursor.getColumnIndex("esMoney"));
        order.driverName = cursor.getString(cursor.getColumnIndex("driverName"));
        // Only a stored 1 becomes true; 0 or any other value becomes false.
        order.fixPrice = cursor.getInt(cursor.getColumnIndex("fixPrice")) == 1;
        order.companyAbbreviation = cursor.getString(cursor.getColumnIndex("companyName"));
        order.isQC = cursor.getString(cursor.getColumnIndex("isQC"));
        order.plateNumber = cursor.getString(cursor.getColumnIndex("plateNumber"));
        order.activityId = cursor.getString(cursor.getColumnIndex("activityId"));
        order.activityName = cursor.getString(cursor.getColumnIndex("activityName"));
        order.couponType = cursor.getInt(cursor.getColumnIndex("couponType"));
        order.isOpenMiNiAppPay = cursor.getInt(cursor.getColumnIndex("isOpenMiNiAppPay"));
        // The column always loads into the budgetPay field. For a daijia order saved with
        // shouldCash 58.0, the rebuilt object has budgetPay 58.0 and shouldCash 0.
        order.budgetPay = cursor.getDouble(cursor.getColumnIndex("budgetPay"));
        order.passengerId = cursor.getLong(cursor.getColumnIndex("passengerId"));
        order.driverId = cursor.getLong(cursor.getColumnIndex("driverId"));
        order.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));
        order.status = cursor.getInt(cursor.getColumnIndex("status"));
        order.discount = cursor.getDouble(cursor.getColumnIndex("discount"));

        return order;
    }

    /**
     * 保存代驾订单
     */
    public boolean saveOrder() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // "daijia" only tags the price rules, which getBaseContentValues saves before this insert
        // runs. The row's orderType column still comes from the field.
        ContentValues values = getBaseContentValues("daijia");
        values.put("discount",discount);
        values.put("couponType",couponType);
        values.put("isOpenMiNiAppPay",isOpenMiNiAppPay);
        // insert returns the new row id, or -1 on failure; that is mapped to true or false.
        long ret = db.insert("t_djorder", null, values);
        return ret != -1;
    }

    /**
     * Rewrites only the ten columns set below, for the row whose order_id matches. It returns true
     * only when exactly one row changed, so a missing row gives false.
     */
    public boolean updateEndAddr(){
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("endLat",endLat);
        values.put("endLng",endLng);
        values.put("endAddr",toPlace);
        values.put("isQC",isQC);
        values.put("couponType",couponType);
        values.put("isOpenMiNiAppPay",isOpenMiNiAppPay);
        values.put("activityId",activityId);
        values.put("activityName",activityName);

        values.put("isUpload",isUpload);
        values.put("plateNumber",plateNumber);
        int result = db.update("t_djorder",values,"order_id = ?",new String[]{String.valueOf(orderId)});
        return result == 1;
    }

    public static void deleteAll() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // A null where clause deletes every row in the table.
        db.delete("t_djorder", null, null);
    }

    public static void deleteById(Long orderid){
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        db.delete("t_djorder", "order_id = ?", new String[]{String.valueOf(orderid)});
    }
}
