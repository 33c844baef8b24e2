/*
 * Stores timestamped coordinate rows for an order in the SQLite table t_userlocationinfo and
 * carries single records across Android components as a Parcelable. save inserts the current
 * fields as one row, findByOrderID reads back every row matching an order id and type, and
 * deleteByOrderID removes those same rows. Each of the three fetches the database from the
 * DbManager singleton on every call, so that manager must be ready before any of them runs.
 * writeToParcel and CREATOR must handle the six fields in the same order.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import db.DbManager;

/**
 * 用户定位信息
 */
public class UserLocationInfo implements Parcelable {

    public long orderID;
    public long driverID;
    // 纬度
    public double latitude;
    // 经度
    public double longitude;
    // 定位时间戳
    public long timeInterval;
    public String orderType;

    /**
     * findByOrderID and CREATOR both build instances through this empty constructor and then fill
     * each field.
     */
    public UserLocationInfo() {
    }


    /**
     * Only rows where both orderID and orderType match are removed, so the same id stored under
     * another type is kept.
     */
    public static void deleteByOrderID(long orderID,String orderType) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        db.delete("t_userlocationinfo", "orderID = ? and orderType = ?", new String[]{String.valueOf(orderID),orderType});
    }

    public static List<UserLocationInfo> findByOrderID(long orderID,String orderType) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Sorting by timeInterval ascending returns the points oldest first, so the list can be
        // replayed as a track in time order.
        Cursor c = db.rawQuery("select * from t_userlocationinfo where orderID = ? and orderType = ? order by timeInterval asc", new String[]{String.valueOf(orderID),orderType});
        List<UserLocationInfo> list = new LinkedList<>();
        try {
            while (c.moveToNext()) {
                UserLocationInfo ui = new UserLocationInfo();
                ui.orderID = c.getLong(c.getColumnIndex("orderID"));
                ui.driverID = c.getLong(c.getColumnIndex("driverID"));
                ui.latitude = c.getDouble(c.getColumnIndex("latitude"));
                ui.longitude = c.getDouble(c.getColumnIndex("longitude"));
                ui.timeInterval = c.getLong(c.getColumnIndex("timeInterval"));
                ui.orderType = c.getString(c.getColumnIndex("orderType"));
                list.add(ui);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public boolean save() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("orderID", orderID);
        values.put("driverID", driverID);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("timeInterval", timeInterval);
        values.put("orderType", orderType);
        // SQLiteDatabase.insert returns -1 when the row cannot be written, so false means nothing
        // was stored.
        return db.insert("t_userlocationinfo", null, values) != -1;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order CREATOR reads them back; changing one side without
        // the other mixes up the values.
        dest.writeLong(this.orderID);
        dest.writeLong(this.driverID);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.timeInterval);
        dest.writeString(this.orderType);

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild an instance from a Parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<UserLocationInfo> CREATOR = new Parcelable.Creator<UserLocationInfo>() {
        @Override
        public UserLocationInfo createFromParcel(Parcel source) {
            UserLocationInfo userLocationInfo = new UserLocationInfo();
            userLocationInfo.orderID = source.readLong();
            userLocationInfo.driverID = source.readLong();
            userLocationInfo.latitude = source.readDouble();
            userLocationInfo.longitude = source.readDouble();
            userLocationInfo.timeInterval = source.readLong();
            userLocationInfo.orderType = source.readString();
            return userLocationInfo;
        }

        @Override
        public UserLocationInfo[] newArray(int size) {
            return new UserLocationInfo[size];
        }
    };
}
