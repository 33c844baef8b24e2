/*
 * Persists the stop points of an order in the SQLite table t_waypoint, Base64-encoding every
 * String column on write and decoding address, contacts and phone on read through
 * cursorToWayPoint. save inserts a row and update rewrites one by id; saveOrUpdate asks exists
 * first to choose between them. findByOrderId loads all points of one order and sorts them
 * ascending by sequence via sortIntMethod, while findByOrderIdAndSequence returns a single point.
 * Rows are deleted either one at a time by id or all together by orderId.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.Base64Util;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import db.DbManager;

public class WayPoint {
    public Long id;
    public String address;
    public double lat;
    public double lng;
    public String contacts;
    public int sequence;
    public String phone;
    public long orderId; //订单id

    public WayPoint() {

    }

    /**
     * String.valueOf turns a null id into the text "null", which is then bound as the match value.
     */
    public static void delete(Long id) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        db.delete("t_waypoint", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes all points of the order and returns true when at least one row was removed.
     */
    public static boolean deleteById(long orderId) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        return db.delete("t_waypoint", "orderId = ?", new String[]{String.valueOf(orderId)}) > 0;
    }

    public static boolean exists(Long id) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // count(*) yields exactly one row, so the result is true whenever at least one row holds
        // this id.
        Cursor cursor = db.rawQuery("select count(*) from t_waypoint where id = ?", new String[]{String.valueOf(id)});
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(0) > 0;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    public boolean save() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        // The id is put even when null, in which case the column is written as SQL NULL.
        values.put("id", id);
        values.put("address", address);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("contacts", contacts);
        values.put("sequence", sequence);
        values.put("phone", phone);
        values.put("orderId", orderId);
        // Only String entries (address, contacts, phone) are re-put in Base64 form; numbers stay
        // as they are and null strings fail instanceof and stay null. For example an address is
        // stored encoded and cursorToWayPoint decodes it back to the same text.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                values.put(key, Base64Util.encode((String) entry.getValue()));
            }
        }
        return db.insert("t_waypoint", null, values) != -1;
    }

    public boolean update() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        // id is left out of the values, so update never changes the key and only rewrites the row
        // matched below.
        values.put("address", address);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("contacts", contacts);
        values.put("sequence", sequence);
        values.put("phone", phone);
        values.put("orderId", orderId);
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            if (entry.getValue() instanceof String) {
                values.put(key, Base64Util.encode((String) entry.getValue()));
            }
        }
        // update returns the number of changed rows, so true means a row with this id existed.
        return db.update("t_waypoint", values, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public static WayPoint findByOrderIdAndSequence(Long OrderId, int Sequence) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        Cursor c = db.rawQuery("select * from t_waypoint where orderId = ? and sequence = ?",
                new String[]{String.valueOf(OrderId), String.valueOf(Sequence)});
        // Starting with an empty WayPoint means a missing (orderId, sequence) pair returns an
        // object with a null id and zeroed fields, not null; callers must check id.
        WayPoint wp = new WayPoint();
        try {
            // If several rows share the pair, only the first one read is used.
            if (c.moveToNext()) {
                wp = cursorToWayPoint(c);
            }
        } finally {
            c.close();
        }
        return wp;
    }

    /**
     * Reads the row the cursor is already positioned on; the caller moves and closes the cursor.
     * The three text columns are decoded, mirroring the encoding done in save and update.
     */
    public static WayPoint cursorToWayPoint(Cursor c) {
        WayPoint wp = new WayPoint();
        wp.id = c.getLong(c.getColumnIndex("id"));
        wp.address = Base64Util.decode(c.getString(c.getColumnIndex("address")));
        wp.lat = c.getDouble(c.getColumnIndex("lat"));
        wp.lng = c.getDouble(c.getColumnIndex("lng"));
        wp.contacts = Base64Util.decode(c.getString(c.getColumnIndex("contacts")));
        wp.sequence = c.getInt(c.getColumnIndex("sequence"));
        wp.phone = Base64Util.decode(c.getString(c.getColumnIndex("phone")));
        wp.orderId = c.getLong(c.getColumnIndex("orderId"));
        return wp;
    }

    public static List<WayPoint> sortIntMethod(List<WayPoint> list) {
        // Sorts the given list in place and returns the same instance. Collections.sort is stable,
        // so points with equal sequence keep their query order; for example sequences 3, 1, 2
        // become 1, 2, 3.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                WayPoint wp1 = (WayPoint) o1;
                WayPoint wp2 = (WayPoint) o2;
                //如果2的顺序靠前，则换位置
                if (wp1.sequence > wp2.sequence) {
                    return 1;
                } else if (wp1.sequence == wp2.sequence) {
                    return 0;
                } else {
                    return -1;
                }

            }
        });

        return list;

    }

    public static List<WayPoint> findByOrderId(long orderId) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // The query has no ORDER BY, so the stop order comes only from sortIntMethod below.
        Cursor c = db.rawQuery("select * from t_waypoint where orderId = ? ", new String[]{String.valueOf(orderId)});
        List<WayPoint> list = new LinkedList<>();
        try {
            while (c.moveToNext()) {
                list.add(cursorToWayPoint(c));
            }
        } finally {
            c.close();
        }
        //进行数组排序，按经停点顺序排序
        list = sortIntMethod(list);
        return list;
    }

    public void saveOrUpdate() {
        // A null id is looked up as the text "null", so such a point goes to save rather than
        // update.
        if (exists(id)) {
            // The boolean results of update and save are not passed back, so the caller cannot
            // tell whether the write happened.
            update();
        } else {
            save();
        }
    }


    @Override
    public String toString() {
        // Prints the in-memory decoded values, not the Base64 form kept in the table.
        return "WayPoint{" +
                "id=" + id +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", contacts='" + contacts + '\'' +
                ", sequence=" + sequence +
                ", orderId=" + orderId +
                ", phone='" + phone + '\'' +
                '}';
    }
}
