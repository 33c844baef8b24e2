/*
 * Maps one price rule row of the SQLite table t_priceinfo to an object and back, reaching the
 * database through DbManager's shared instance. save inserts the fields as a new row.
 * findByOrderIdAndOrderType rebuilds objects from the rows that match an order id and type. The
 * delete and exists methods work either by priceId or by order id and type. startTime, endTime and
 * chargeStartDistances are never written or read here, so objects loaded from the table have them
 * null. Each query closes its Cursor in a finally block, even when reading a column throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import db.DbManager;

public class PriceInfo implements Serializable{
    /**
     * Stored and queried through the priceId column, not a column named id.
     */
    public long id;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public double cost;
    public long orderId;
    /**
     * startTime and endTime are boxed, so they start as null, and neither save nor the finder
     * touches them.
     */
    public Long startTime;
    public Long endTime;

    public double qblc;

    public int mfdhsj;

    public int dhsjUnit;
    public int dhsjThresholdt;
    public double dhsjCost;

    public double djglUnit;
    public double djglThresholdt;
    public double djglCost;

    public double qbsj;
    public double djsjUnit;
    public double djsjThresholdt;
    public double djsjCost;

    public double dhsjAtonceCost;

    public String orderType;//订单类型

    /**
     * Not persisted; only toString reads it in this class.
     */
    public List<DistancePriceInfo> chargeStartDistances;

    /**
     * Passes a null where clause, so rows of every order and type are removed.
     */
    public static void deleteAll() {
        DbManager.getInstance().getDatabase().delete("t_priceinfo", null, null);
    }



    /**
     * Returns true when at least one row matched both orderId and orderType. The id is bound as
     * its decimal string, so 42 becomes "42".
     */
    public static boolean deleteByOrderIdAndType(long orderId,String orderType) {
        int num = DbManager.getInstance().getDatabase().delete("t_priceinfo", " orderId = ? and orderType = ?", new String[]{String.valueOf(orderId),orderType});
        return num > 0;
    }
    /**
     * Returns true only when the count is exactly 1, so both zero rows and two duplicate rows give
     * false. A null id goes through String.valueOf(Object) and is bound as the text "null" rather
     * than throwing.
     */
    public static boolean exists(Long id) {
        Cursor cursor = DbManager.getInstance().getDatabase().rawQuery("select count(*) from t_priceinfo where priceId = ? ",
                new String[]{String.valueOf(id)});

        try {
            // count(*) yields one row for any table, so the false after the finally block is
            // reached only if the cursor is empty.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                return count == 1;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * Returns false unless exactly one row was removed.
     */
    public boolean delete() {
        int num = DbManager.getInstance().getDatabase().delete("t_priceinfo", " priceId  = ? ", new String[]{String.valueOf(id)});
        return num == 1;
    }

    /**
     * Returns a new list, empty and never null when no row matches, in the order SQLite returns
     * the rows.
     */
    public static List<PriceInfo> findByOrderIdAndOrderType(Long orderId,String orderType) {
        Cursor cursor = DbManager.getInstance().getDatabase().rawQuery("select * from t_priceinfo where orderId = ? and orderType = ?",
                new String[]{String.valueOf(orderId),orderType});
        List<PriceInfo> list = new LinkedList<PriceInfo>();
        try {
            while (cursor.moveToNext()) {
                PriceInfo e = new PriceInfo();
                // The column is priceId while the field is id, the same mapping save writes.
                e.id = cursor.getLong(cursor.getColumnIndex("priceId"));
                e.startHour = cursor.getInt(cursor.getColumnIndex("startHour"));
                e.startMinute = cursor.getInt(cursor.getColumnIndex("startMinute"));
                e.endHour = cursor.getInt(cursor.getColumnIndex("endHour"));
                e.endMinute = cursor.getInt(cursor.getColumnIndex("endMinute"));
                e.cost = cursor.getDouble(cursor.getColumnIndex("cost"));
                e.orderId =  cursor.getLong(cursor.getColumnIndex("orderId"));

                e.qblc = cursor.getDouble(cursor.getColumnIndex("qblc"));

                e.mfdhsj = cursor.getInt(cursor.getColumnIndex("mfdhsj"));
                // dhsjUnit and dhsjThresholdt are read as ints while the djgl and djsj values are
                // read as doubles; the types here must stay in step with the puts in save.
                e.dhsjUnit = cursor.getInt(cursor.getColumnIndex("dhsjUnit"));
                e.dhsjThresholdt = cursor.getInt(cursor.getColumnIndex("dhsjThresholdt"));

                e.dhsjCost = cursor.getDouble(cursor.getColumnIndex("dhsjCost"));

                e.djglUnit = cursor.getDouble(cursor.getColumnIndex("djglUnit"));
                e.djglThresholdt = cursor.getDouble(cursor.getColumnIndex("djglThresholdt"));
                e.djglCost = cursor.getDouble(cursor.getColumnIndex("djglCost"));

                e.qbsj = cursor.getDouble(cursor.getColumnIndex("qbsj"));
                e.djsjUnit = cursor.getDouble(cursor.getColumnIndex("djsjUnit"));
                e.djsjThresholdt = cursor.getDouble(cursor.getColumnIndex("djsjThresholdt"));
                e.djsjCost = cursor.getDouble(cursor.getColumnIndex("djsjCost"));

                e.dhsjAtonceCost = cursor.getDouble(cursor.getColumnIndex("dhsjAtonceCost"));

                e.orderType = cursor.getString(cursor.getColumnIndex("orderType"));

                list.add(e);
            }
        } finally {
            cursor.close();
        }

        return list;
    }



    /**
     * Always inserts and never updates, so saving the same object twice adds a second row unless a
     * table constraint rejects it. Returns false when insert reports -1.
     */
    public boolean save() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues cv = new ContentValues();
        cv.put("priceId", id);
        cv.put("startHour", startHour);
        cv.put("startMinute", startMinute);
        cv.put("endHour", endHour);
        cv.put("endMinute", endMinute);
        cv.put("cost", cost);
        cv.put("orderId", orderId);

        cv.put("qblc", qblc);
        cv.put("mfdhsj", mfdhsj);
        cv.put("dhsjUnit", dhsjUnit);
        cv.put("dhsjThresholdt", dhsjThresholdt);
        cv.put("dhsjCost", dhsjCost);
        cv.put("djglUnit", djglUnit);
        cv.put("djglThresholdt", djglThresholdt);
        cv.put("djglCost", djglCost);
        cv.put("qbsj", qbsj);
        cv.put("djsjUnit", djsjUnit);
        cv.put("djsjThresholdt", djsjThresholdt);
        cv.put("djsjCost", djsjCost);
        cv.put("dhsjAtonceCost", dhsjAtonceCost);
        cv.put("orderType", orderType);


        long success = db.insert("t_priceinfo", null, cv);
        return success != -1;
    }

    /**
     * Shows the persisted fields plus chargeStartDistances, but leaves out orderType, startTime
     * and endTime.
     */
    @Override public String toString() {
        return "PriceInfo{" +
                "id=" + id +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", cost=" + cost +
                ", orderId=" + orderId +
                ", qblc=" + qblc +
                ", mfdhsj=" + mfdhsj +
                ", dhsjUnit=" + dhsjUnit +
                ", dhsjThresholdt=" + dhsjThresholdt +
                ", dhsjCost=" + dhsjCost +
                ", djglUnit=" + djglUnit +
                ", djglThresholdt=" + djglThresholdt +
                ", djglCost=" + djglCost +
                ", qbsj=" + qbsj +
                ", djsjUnit=" + djsjUnit +
                ", djsjThresholdt=" + djsjThresholdt +
                ", djsjCost=" + djsjCost +
                ", dhsjAtonceCost=" + dhsjAtonceCost +
                ", chargeStartDistances=" + chargeStartDistances+
                '}';
    }
}
