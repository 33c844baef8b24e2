/*
 * Stores per-order price-detail rows in the local SQLite table t_distancePriceinfo. save inserts
 * the public fields of one object as a row. findByOrderIdAndPriceIdAndOrderType reads matching
 * rows back into new objects. The two delete methods remove rows for one order or the whole table.
 * Each method gets the database from DbManager itself, so nothing is kept between calls.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import db.DbManager;

/**
 * 用于保存所有的对应价格信息
 */
public class DistancePriceInfo implements Serializable {
  public long orderId;
  /**
   * Stored in and read from the column spelled startDistance, not startdistance.
   */
  public double startdistance;
  public double distance;
  public double money;
  public long priceID;
  public String orderType;

  /**
   * 删除所有的订单价格明细
   */
  public static void deleteAll() {
    DbManager dbm = DbManager.getInstance();
    SQLiteDatabase db = dbm.getDatabase();
    db.delete("t_distancePriceinfo", null, null);
  }

  /**
   * 根据订单id删除所有订单价格明细
   */
  public static void deleteByOrderId(long orderId) {
    DbManager dbm = DbManager.getInstance();
    SQLiteDatabase db = dbm.getDatabase();
    // The order id is bound as its decimal text, e.g. 42 becomes "42", and every row with that
    // orderId is removed.
    db.delete("t_distancePriceinfo", "orderId = ?", new String[]{String.valueOf(orderId)});
  }

  /**
   * 根据订单id和priceId和订单type寻求他的所有priceInfo 价格明细
   */
  public static List<DistancePriceInfo> findByOrderIdAndPriceIdAndOrderType(Long orderId, Long priceId, String orderType) {
    DbManager dbm = DbManager.getInstance();
    SQLiteDatabase db = dbm.getDatabase();
    // Rows must match all three filters. orderId and priceId go through String.valueOf, so a null
    // Long is bound as the text "null".
    Cursor cursor = db.rawQuery("select * from t_distancePriceinfo where orderId = ? and priceID = ? and orderType = ?",
            new String[]{String.valueOf(orderId), String.valueOf(priceId), orderType});
    // If no row matches, the caller gets this empty list, never null.
    List<DistancePriceInfo> result = new LinkedList<>();
    try {
      while (cursor.moveToNext()) {
        DistancePriceInfo info = new DistancePriceInfo();
        info.orderId = cursor.getLong(cursor.getColumnIndex("orderId"));
        info.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
        info.money = cursor.getDouble(cursor.getColumnIndex("money"));
        info.priceID = cursor.getLong(cursor.getColumnIndex("priceID"));
        info.startdistance = cursor.getDouble(cursor.getColumnIndex("startDistance"));
        info.orderType = cursor.getString(cursor.getColumnIndex("orderType"));
        result.add(info);
      }
    } finally {
      // Runs even when a read inside the loop throws, so the cursor is always released.
      cursor.close();
    }
    return result;

  }

  /**
   * 保存实体类
   */
  public boolean save() {
    // Each call inserts a new row with no check for an existing one, so saving the same object
    // twice gives two rows. The result is false only when insert reports -1.
    SQLiteDatabase db = DbManager.getInstance().getDatabase();
    ContentValues values = new ContentValues();
    values.put("orderId", orderId);
    values.put("startDistance", startdistance);
    values.put("distance", distance);
    values.put("money", money);
    values.put("priceID", priceID);
    values.put("orderType", orderType);
    long result = db.insert("t_distancePriceinfo", null, values);
    return result != -1;
  }
}
