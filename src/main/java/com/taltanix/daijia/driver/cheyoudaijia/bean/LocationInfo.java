/*
 * Records location samples in the SQLite table t_locationInfo, keyed by locationID and tagged with
 * driver, order and order type, and passes them between components as a Parcelable. save and
 * update write the same columns. The static queries rebuild objects column by column. isUploaded
 * is stored as 0 or 1, and queryNotUploadedByDriverIdOrderId selects only rows where it is 0.
 * writeToParcel and CREATOR have to keep the same field order.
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

public class LocationInfo implements Parcelable {

    /**
     * Row key used by delete and update. save does not write it and does not copy the inserted row
     * id back, so an object built in memory keeps 0 until it is read from the table.
     */
    public long locationID;
    public double latitude = 0;// 纬度
    public double longitude = 0;// 经度
    public double speed;// 速度
    public long driverID;//司机编号
    public float radius;
    public float direction;//方向
    public String locType;//定位类型
    public String orderType;// 订单类型
    public long locDate;//定位时间
    public long orderId;
    /**
     * Defaults to false, so a newly saved point is stored with isUploaded 0 and is returned by
     * queryNotUploadedByDriverIdOrderId.
     */
    public boolean isUploaded = false;
    public boolean isNeedUpload;

    /**********************************************************
     * 数据库操作
     * *************************************************/

    // 删除此条数据
    public boolean delete() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Deletes by locationID; the result is true only when exactly one row was removed.
        long r = db.delete("t_locationInfo", " locationID  = ? ", new String[]{String.valueOf(locationID)});
        return r == 1;
    }

    // 保存当前数据
    public boolean save() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Booleans are written as 1 or 0, and the queries turn them back with == 1.
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("speed", speed);
        values.put("driverID", driverID);
        values.put("radius", radius);
        values.put("direction", direction);
        values.put("locType", locType);
        values.put("orderType", orderType);
        values.put("locDate", locDate);
        values.put("orderId", orderId);
        values.put("isUploaded", isUploaded ? 1 : 0);
        values.put("isNeedUpload", isNeedUpload ? 1 : 0);
        // insert returns -1 on failure.
        long r = db.insert("t_locationInfo", null, values);
        return r != -1;
    }

    // 更新当前数据
    public boolean update() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        // locationID is written too, but the where clause matches the same value, so the key
        // itself never changes.
        values.put("locationID", locationID);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("speed", speed);
        values.put("driverID", driverID);
        values.put("radius", radius);
        values.put("direction", direction);
        values.put("locType", locType);
        values.put("orderType", orderType);
        values.put("locDate", locDate);
        values.put("orderId", orderId);
        values.put("isUploaded", isUploaded ? 1 : 0);
        values.put("isNeedUpload", isNeedUpload ? 1 : 0);
        long r = db.update("t_locationInfo", values, " locationID = ? ", new String[]{String.valueOf(locationID)});
        // True only when exactly one row matched this locationID; with a locationID of 0 from an
        // unsaved object, no row is usually found and the result is false.
        return r == 1;
    }

    //根据司机编号，订单号 查看是否存在未上传的数据
    public static List<LocationInfo> queryNotUploadedByDriverIdOrderId(long driverID, long orderId, String orderType) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        List<LocationInfo> list = new LinkedList<>();
        // orderType is bound as a string argument, so it must not be null. Without an ORDER BY
        // clause, the rows come back in no set order.
        String sql = "select * from t_locationInfo where driverID = ? and orderId = ? and orderType = ? and isUploaded = 0";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(driverID), String.valueOf(orderId), orderType});
        try {
            while (c.moveToNext()) {
                // Each row is copied column by column. The same mapping is repeated in the other
                // queries, so a new column has to be added to all of them, and to save, update and
                // the parcel methods.
                LocationInfo lb = new LocationInfo();
                lb.locationID = c.getLong(c.getColumnIndex("locationID"));
                lb.latitude = c.getDouble(c.getColumnIndex("latitude"));
                lb.longitude = c.getDouble(c.getColumnIndex("longitude"));
                lb.speed = c.getDouble(c.getColumnIndex("speed"));
                lb.driverID = c.getLong(c.getColumnIndex("driverID"));
                lb.radius = c.getFloat(c.getColumnIndex("radius"));
                lb.direction = c.getFloat(c.getColumnIndex("direction"));
                lb.locType = c.getString(c.getColumnIndex("locType"));
                lb.orderType = c.getString(c.getColumnIndex("orderType"));
                lb.orderId = c.getLong(c.getColumnIndex("orderId"));
                lb.locDate = c.getLong(c.getColumnIndex("locDate"));
                lb.isUploaded = c.getInt(c.getColumnIndex("isUploaded")) == 1;
                lb.isNeedUpload = c.getInt(c.getColumnIndex("isNeedUpload")) == 1;
                list.add(lb);
            }
        } finally {
            c.close();
        }
        return list;
    }

    //根据订单号查询订单位置（按时间倒排序）
    public static List<LocationInfo> queryOrderLocs(long driverId, long orderId, String orderType) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        List<LocationInfo> list = new LinkedList<>();
        // Newest first by locDate, so the first element is the latest point and the last is the
        // earliest.
        String sql = "select * from t_locationInfo where driverID = ? and orderId = ? and orderType = ? order by locDate desc";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(driverId), String.valueOf(orderId), orderType});
        try {
            while (c.moveToNext()) {
                LocationInfo lb = new LocationInfo();
                lb.locationID = c.getLong(c.getColumnIndex("locationID"));
                lb.latitude = c.getDouble(c.getColumnIndex("latitude"));
                lb.longitude = c.getDouble(c.getColumnIndex("longitude"));
                lb.speed = c.getDouble(c.getColumnIndex("speed"));
                lb.driverID = c.getLong(c.getColumnIndex("driverID"));
                lb.radius = c.getFloat(c.getColumnIndex("radius"));
                lb.direction = c.getFloat(c.getColumnIndex("direction"));
                lb.locType = c.getString(c.getColumnIndex("locType"));
                lb.orderType = c.getString(c.getColumnIndex("orderType"));
                lb.orderId = c.getLong(c.getColumnIndex("orderId"));
                lb.locDate = c.getLong(c.getColumnIndex("locDate"));
                lb.isUploaded = c.getInt(c.getColumnIndex("isUploaded")) == 1;
                lb.isNeedUpload = c.getInt(c.getColumnIndex("isNeedUpload")) == 1;
                list.add(lb);
            }
        } finally {
            c.close();
        }
        return list;
    }

    //查找该司机的最后位置
    public static LocationInfo findOneByDriverId(long driverId) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // limit 0,1 means offset 0 and a single row, so the result is the newest point by locDate
        // for this driver across all orders and order types.
        String sql = "select * from t_locationInfo where driverID = ? order by locDate desc limit 0,1";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(driverId)});
        // Starts as an empty object, so when the driver has no rows the result is never null but
        // has latitude and longitude 0; callers must check the values, not test for null.
        LocationInfo lb = new LocationInfo();
        try {
            if (c.moveToNext()) {
                lb = new LocationInfo();
                lb.locationID = c.getLong(c.getColumnIndex("locationID"));
                lb.latitude = c.getDouble(c.getColumnIndex("latitude"));
                lb.longitude = c.getDouble(c.getColumnIndex("longitude"));
                lb.speed = c.getDouble(c.getColumnIndex("speed"));
                lb.driverID = c.getLong(c.getColumnIndex("driverID"));
                lb.radius = c.getFloat(c.getColumnIndex("radius"));
                lb.direction = c.getFloat(c.getColumnIndex("direction"));
                lb.locType = c.getString(c.getColumnIndex("locType"));
                lb.orderType = c.getString(c.getColumnIndex("orderType"));
                lb.orderId = c.getLong(c.getColumnIndex("orderId"));
                lb.locDate = c.getLong(c.getColumnIndex("locDate"));
                lb.isUploaded = c.getInt(c.getColumnIndex("isUploaded")) == 1;
                lb.isNeedUpload = c.getInt(c.getColumnIndex("isNeedUpload")) == 1;
            }
        } finally {
            c.close();
        }
        return lb;
    }

    // 删除所有的位置点
    public static void deleteAll() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // SQLite table names are not case-sensitive, so t_LocationInfo is the same table used
        // elsewhere; a null where clause removes every row.
        db.delete("t_LocationInfo", null, null);
    }

    //查找该司机该订单最后的位置
    public static LocationInfo findLastByDriverIdAndOrderIdAndOrderType(long driverId, long orderId, String orderType) {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Unlike findOneByDriverId, this orders by locationID rather than locDate, and it returns
        // null when nothing matches.
        String sql = "select * from t_locationInfo where driverID = ? and orderId = ? and  orderType = ? order by locationID desc limit 0,1";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(driverId)
            , String.valueOf(orderId),orderType});
        LocationInfo lb = null;
        try {
            if (c.moveToNext()) {
                lb = new LocationInfo();
                lb.locationID = c.getLong(c.getColumnIndex("locationID"));
                lb.latitude = c.getDouble(c.getColumnIndex("latitude"));
                lb.longitude = c.getDouble(c.getColumnIndex("longitude"));
                lb.speed = c.getDouble(c.getColumnIndex("speed"));
                lb.driverID = c.getLong(c.getColumnIndex("driverID"));
                lb.radius = c.getFloat(c.getColumnIndex("radius"));
                lb.direction = c.getFloat(c.getColumnIndex("direction"));
                lb.locType = c.getString(c.getColumnIndex("locType"));
                lb.orderType = c.getString(c.getColumnIndex("orderType"));
                lb.orderId = c.getLong(c.getColumnIndex("orderId"));
                lb.locDate = c.getLong(c.getColumnIndex("locDate"));
                lb.isUploaded = c.getInt(c.getColumnIndex("isUploaded")) == 1;
                lb.isNeedUpload = c.getInt(c.getColumnIndex("isNeedUpload")) == 1;
            }
        } finally {
            c.close();
        }
        return lb;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 会按照顺序写入内存里，在使用的时候要注意
        dest.writeLong(this.locationID);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.speed);
        dest.writeLong(this.driverID);
        dest.writeFloat(this.radius);
        dest.writeFloat(this.direction);
        dest.writeString(this.locType);
        dest.writeString(this.orderType);
        dest.writeLong(this.locDate);
        dest.writeLong(this.orderId);
        // The flags go out as ints 1 and 0 because createFromParcel reads them back with == 1.
        dest.writeInt(this.isUploaded ? 1:0);
        dest.writeInt(this.isNeedUpload ? 1:0);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them: locationID, latitude,
     * longitude, speed, driverID, radius, direction, locType, orderType, locDate, orderId and the
     * two flags. Reordering only one side would shift every later value.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            LocationInfo lb = new LocationInfo();
            // 注意：在这里读出来字段的顺序一定要存入到字段中的顺序一致
            lb.locationID = source.readLong();
            lb.latitude = source.readDouble();
            lb.longitude = source.readDouble();
            lb.speed = source.readDouble();
            lb.driverID = source.readLong();
            lb.radius = source.readFloat();
            lb.direction = source.readFloat();
            lb.locType = source.readString();
            lb.orderType = source.readString();
            lb.locDate = source.readLong();
            lb.orderId = source.readLong();
            lb.isUploaded = source.readInt() == 1;
            lb.isNeedUpload = source.readInt() == 1;
            return lb;

        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
