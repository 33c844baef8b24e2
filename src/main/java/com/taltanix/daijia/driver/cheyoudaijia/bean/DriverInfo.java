/*
 * Keeps one driver's profile in the local table t_driverinfo and passes it between Android
 * components as a Parcelable. The write methods save, update, updateBasic and
 * updateWorkTypeWorkCar each run every String column value through Base64Util.encode before it
 * reaches the database. findByID reads the row back and hands the object to desString, which runs
 * the same text fields through Base64Util.decode. saveOrUpdate chooses between insert and update
 * by calling exists first. The parcel carries the plain in-memory values, and writeToParcel and
 * CREATOR must list the fields in the same order.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.Base64Util;
import app.util.LogUtil2;

import java.util.Map;

import db.DbManager;

/**
 * 司机信息类
 */
public class DriverInfo implements Parcelable {
  public long id; //司机ID
  public String virtual;
  public int status;//司机状态
  public String companyAbbreviation; //公司名称
  public String photo; //头像
  public String userName; //用戶名
  public String realName; //真实姓名
  /**
   * No method here stores, loads or parcels idCard. It lives only on the object and is null after
   * findByID or a parcel round trip.
   */
  public String idCard; //公民身份证
  public String employToken; // 雇佣信息
  public String shareUrl;  // 分享链接
  public double thisMonthInCome; //这个月的订单收入
  /**
   * provinceBank, cityBank and openBank, like idCard and created, are neither stored, loaded nor
   * parcelled here, so they come back null from findByID and CREATOR.
   */
  public String provinceBank;
  public String cityBank;
  public String openBank;
  public long updateTime; //上次同步司机基本信息时间
  public int refreshTokenTime;// token有效时间
  public long companyId;
  /**
   * Only updateWorkTypeWorkCar writes this column. save, update and updateBasic leave
   * driverJobType untouched, while findByID and the parcel do carry it.
   */
  public String driverJobType;
  public String created;
  public String phone;
  public String carName_freight;
  public String carName_zhuan;
  public String carName_zhuanxian;
  public String carNumber_zhuanxian;
  public String carNumber_freight;
  public String carNumber_zhuan;
  public String carTypeName_freight;
  public String carTypeName_zhuan;
  public String carLineName_zhuanxian;
  public String companyTelephone;
  /**
   * Kept in the nickName column. realName goes to the column called name, and findByID maps both
   * back the same way.
   */
  public String name;
  public double starLevel;
  public String bankName;
  public String bankNo;
  public String skrName;
  public String remarks;
  /**
   * Stored as integer 1 or 0 in the workcar column, only through updateWorkTypeWorkCar. On
   * reading, any stored value other than 1 counts as false.
   */
  public boolean workCar;
  public long carTypeId_zhuan;
/**
 * save writes 6 in place of 0. update and updateBasic write the value as it is, so 0 stays 0
 * there.
 */
public int carSeats_zhuanxian;//座位数目
  /**
   * 解码
   */
  public static DriverInfo desString(DriverInfo driverInfo) {
    // Replaces each listed text field with Base64Util.decode of itself, in place, and returns the
    // same object. These 24 fields are exactly the String columns the write methods encode, so a
    // row read by findByID turns back into the values that were saved. Numeric and boolean fields,
    // idCard, the three bank-location fields and created are left alone. Calling it on an already
    // decoded object decodes a second time.
    driverInfo.virtual = Base64Util.decode(driverInfo.virtual);
    driverInfo.companyAbbreviation = Base64Util.decode(driverInfo.companyAbbreviation);
    driverInfo.photo = Base64Util.decode(driverInfo.photo);
    driverInfo.userName = Base64Util.decode(driverInfo.userName);
    driverInfo.realName = Base64Util.decode(driverInfo.realName);
    driverInfo.driverJobType = Base64Util.decode(driverInfo.driverJobType);
    driverInfo.employToken = Base64Util.decode(driverInfo.employToken);
    driverInfo.shareUrl = Base64Util.decode(driverInfo.shareUrl);
    driverInfo.phone = Base64Util.decode(driverInfo.phone);
    driverInfo.carTypeName_zhuan = Base64Util.decode(driverInfo.carTypeName_zhuan);
    driverInfo.carTypeName_freight = Base64Util.decode(driverInfo.carTypeName_freight);
    driverInfo.carNumber_zhuan = Base64Util.decode(driverInfo.carNumber_zhuan);
    driverInfo.carNumber_freight = Base64Util.decode(driverInfo.carNumber_freight);
    driverInfo.carName_freight = Base64Util.decode(driverInfo.carName_freight);
    driverInfo.carName_zhuan = Base64Util.decode(driverInfo.carName_zhuan);
    driverInfo.carName_zhuanxian = Base64Util.decode(driverInfo.carName_zhuanxian);
    driverInfo.carNumber_zhuanxian = Base64Util.decode(driverInfo.carNumber_zhuanxian);
    driverInfo.carLineName_zhuanxian = Base64Util.decode(driverInfo.carLineName_zhuanxian);
    driverInfo.name = Base64Util.decode(driverInfo.name);
    driverInfo.companyTelephone = Base64Util.decode(driverInfo.companyTelephone);
    driverInfo.bankNo = Base64Util.decode(driverInfo.bankNo);
    driverInfo.bankName = Base64Util.decode(driverInfo.bankName);
    driverInfo.skrName = Base64Util.decode(driverInfo.skrName);
    driverInfo.remarks = Base64Util.decode(driverInfo.remarks);
    return driverInfo;
  }

  /**
   * Counts rows whose driver_id equals the id, bound as text, and returns true only for a count of
   * exactly 1. No row and two or more rows both give false. The cursor is closed in finally even
   * on the early return.
   */
  public static boolean exists(Long driverId) {
    DbManager dbm = DbManager.getInstance();
    SQLiteDatabase db = dbm.getDatabase();
    Cursor cursor = db.rawQuery("select count(*) from t_driverinfo where driver_id = ? ", new String[]{String.valueOf(driverId)});
    try {
      if (cursor.moveToNext()) {
        int count = cursor.getInt(0);
        return count == 1;
      }
      return false;
    } finally {
      cursor.close();
    }
  }

  /**
   * Loads the row for one driver id, copies each selected column into its field, then decodes the
   * text fields through desString. Only the first matching row is read.
   */
  public static DriverInfo findByID(Long id) {
    DbManager dbm = DbManager.getInstance();
    SQLiteDatabase db = dbm.getDatabase();
    // Every column read below must be in this projection; getColumnIndex gives -1 for a column
    // left out.
    Cursor cursor = db.query("t_driverinfo",
            new String[]{"driver_id", "virtual", "status", "companyName",
                    "photo", "username", "name", "driverJobType",
                    "employToken", "shareUrl", "thisMonthInCome", "updateTime", "refreshTokenTime", "companyId", "phone",
                    "workcar","carName_zhuan","skrName","bankName","bankNo","carSeats_zhuanxian","remarks",
                    "carNumber_zhuan", "nickName", "carTypeName_zhuan", "carName_freight", "carNumber_freight","carTypeName_freight","companyTelephone","starLevel","carName_zhuanxian","carNumber_zhuanxian","carLineName_zhuanxian","carTypeId_zhuan"}
            , "driver_id = ?", new String[]{String.valueOf(id)}, null, null, null);
    // Stays null when no row matches, and that null is returned.
    DriverInfo info = null;
    // Any exception while reading is caught and dropped. The caller then gets whatever info held
    // at that moment: null, or an object filled only up to the failing column and not yet decoded.
    try {
      if (cursor.moveToFirst()) {
        info = new DriverInfo();
        info.id = cursor.getLong(cursor.getColumnIndex("driver_id"));
        info.virtual = cursor.getString(cursor.getColumnIndex("virtual"));
        info.status = cursor.getInt(cursor.getColumnIndex("status"));
        info.carSeats_zhuanxian = cursor.getInt(cursor.getColumnIndex("carSeats_zhuanxian"));
        info.companyAbbreviation = cursor.getString(cursor.getColumnIndex("companyName"));
        info.photo = cursor.getString(cursor.getColumnIndex("photo"));
        info.userName = cursor.getString(cursor.getColumnIndex("username"));
        info.realName = cursor.getString(cursor.getColumnIndex("name"));
        info.driverJobType = cursor.getString(cursor.getColumnIndex("driverJobType"));
        info.employToken = cursor.getString(cursor.getColumnIndex("employToken"));
        info.shareUrl = cursor.getString(cursor.getColumnIndex("shareUrl"));
        info.phone = cursor.getString(cursor.getColumnIndex("phone"));
        info.thisMonthInCome = cursor.getDouble(cursor.getColumnIndex("thisMonthInCome"));
        info.updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        info.refreshTokenTime = cursor.getInt(cursor.getColumnIndex("refreshTokenTime"));
        // Any stored value other than 1, including 0 or a null column, reads as false.
        info.workCar = cursor.getInt(cursor.getColumnIndex("workcar")) == 1;
        info.companyId = cursor.getLong(cursor.getColumnIndex("companyId"));
        info.carTypeName_zhuan = cursor.getString(cursor.getColumnIndex("carTypeName_zhuan"));
        info.carTypeName_freight = cursor.getString(cursor.getColumnIndex("carTypeName_freight"));
        info.carNumber_zhuan = cursor.getString(cursor.getColumnIndex("carNumber_zhuan"));
        info.carNumber_freight = cursor.getString(cursor.getColumnIndex("carNumber_freight"));
        info.carName_freight = cursor.getString(cursor.getColumnIndex("carName_freight"));
        info.carName_zhuan = cursor.getString(cursor.getColumnIndex("carName_zhuan"));
        info.carName_zhuanxian = cursor.getString(cursor.getColumnIndex("carName_zhuanxian"));
        info.carNumber_zhuanxian = cursor.getString(cursor.getColumnIndex("carNumber_zhuanxian"));
        info.carLineName_zhuanxian = cursor.getString(cursor.getColumnIndex("carLineName_zhuanxian"));
        // The nickName column fills name, while the name column above fills realName.
        info.name = cursor.getString(cursor.getColumnIndex("nickName"));
        info.companyTelephone = cursor.getString(cursor.getColumnIndex("companyTelephone"));
        info.bankNo = cursor.getString(cursor.getColumnIndex("bankNo"));
        info.bankName = cursor.getString(cursor.getColumnIndex("bankName"));
        info.skrName = cursor.getString(cursor.getColumnIndex("skrName"));
        info.remarks = cursor.getString(cursor.getColumnIndex("remarks"));
        info.starLevel = cursor.getDouble(cursor.getColumnIndex("starLevel"));
        info.carTypeId_zhuan = cursor.getLong(cursor.getColumnIndex("carTypeId_zhuan"));
        // Runs before desString, so the logged driverJobType is the stored, encoded text.
        LogUtil2.verbose("driverInfo","findById----"+info.driverJobType);
        info = desString(info);
      }
    } catch (Exception e) {

    } finally {
      cursor.close();
    }
    return info;
  }

  /**
   * Inserts a new row holding every stored column except driverJobType and workcar, after encoding
   * each String value. Returns true unless insert reports -1. No existing row is checked for;
   * saveOrUpdate is the path that checks first.
   */
  public boolean save() {
    DbManager dbm = DbManager.getInstance();
    SQLiteDatabase db = dbm.getDatabase();
    ContentValues values = new ContentValues();
    values.put("driver_id", id);
    values.put("virtual", virtual);
    values.put("status", status);
    values.put("companyName", companyAbbreviation);
    values.put("photo", photo);
    values.put("username", userName);
    values.put("name", realName);
    values.put("employToken", employToken);
    values.put("shareUrl", shareUrl);
    values.put("thisMonthInCome", thisMonthInCome);
    values.put("refreshTokenTime", refreshTokenTime);
    values.put("updateTime", updateTime);
    values.put("companyId", companyId);
    values.put("phone", phone);
    values.put("carName_freight", carName_freight);
    values.put("carName_zhuan", carName_zhuan);
    values.put("carNumber_freight", carNumber_freight);
    values.put("carNumber_zhuan", carNumber_zhuan);
    values.put("carTypeName_freight", carTypeName_freight);
    values.put("carTypeName_zhuan", carTypeName_zhuan);
    values.put("carName_zhuanxian",carName_zhuanxian);
    values.put("carNumber_zhuanxian",carNumber_zhuanxian);
    values.put("carLineName_zhuanxian",carLineName_zhuanxian);
    values.put("nickName", name);
    values.put("companyTelephone",companyTelephone);
    values.put("starLevel",starLevel);
    values.put("bankName",bankName);
    values.put("bankNo",bankNo);
    values.put("skrName",skrName);
    values.put("remarks",remarks);
    values.put("carTypeId_zhuan",carTypeId_zhuan);
    // Zero seats are stored as 6: 0 becomes 6, while 4 stays 4.
    values.put("carSeats_zhuanxian",carSeats_zhuanxian==0?6:carSeats_zhuanxian);
    // Replaces each String value under the same key with its encoded form. Numbers are not Strings
    // and null values fail instanceof, so both are stored as they are.
    for (Map.Entry<String, Object> entry : values.valueSet()) {
      String key = entry.getKey();   // 取得 key 值
      Object value = entry.getValue();   // 取得 value 值
      if (value instanceof String) {
        values.put(key, Base64Util.encode((String) value));
      }
    }
    long result = db.insert("t_driverinfo", null, values);
    return result != -1;
  }

  /**
   * Updates when exists finds exactly one row for id, and inserts otherwise. With two or more
   * matching rows exists is false, so one more row is inserted.
   */
  public boolean saveOrUpdate() {
    if (exists(this.id)) {
      return update();
    } else {
      return save();
    }
  }

  /**
   * Rewrites every stored column of the row for id except driver_id, driverJobType and workcar,
   * encoding String values first. Returns true only when exactly one row changed, so a missing row
   * gives false.
   */
  public boolean update() {
    DbManager dbm = DbManager.getInstance();
    SQLiteDatabase db = dbm.getDatabase();
    ContentValues values = new ContentValues();
    values.put("virtual", virtual);
    values.put("status", status);
    // Unlike save, a seat count of 0 is written here as 0.
    values.put("carSeats_zhuanxian", carSeats_zhuanxian);
    values.put("companyName", companyAbbreviation);
    values.put("photo", photo);
    values.put("username", userName);
    values.put("name", realName);
    values.put("employToken", employToken);
    values.put("shareUrl", shareUrl);
    values.put("thisMonthInCome", thisMonthInCome);
    values.put("refreshTokenTime", refreshTokenTime);
    values.put("updateTime", updateTime);
    values.put("companyId", companyId);
    values.put("phone", phone);
    values.put("carName_freight", carName_freight);
    values.put("carName_zhuan", carName_zhuan);
    values.put("carNumber_freight", carNumber_freight);
    values.put("carNumber_zhuan", carNumber_zhuan);
    values.put("carTypeName_freight", carTypeName_freight);
    values.put("carTypeName_zhuan", carTypeName_zhuan);
    values.put("carName_zhuanxian",carName_zhuanxian);
    values.put("carNumber_zhuanxian",carNumber_zhuanxian);
    values.put("carLineName_zhuanxian",carLineName_zhuanxian);
    values.put("nickName", name);
    values.put("companyTelephone",companyTelephone);
    values.put("bankNo",bankNo);
    values.put("bankName",bankName);
    values.put("skrName",skrName);
    values.put("remarks",remarks);
    values.put("starLevel",starLevel);
    values.put("carTypeId_zhuan",carTypeId_zhuan);
    // Same encoding pass as in save: only non-null String values are replaced.
    for (Map.Entry<String, Object> entry : values.valueSet()) {
      String key = entry.getKey();   // 取得 key 值
      Object value = entry.getValue();   // 取得 value 值
      if (value instanceof String) {
        values.put(key, Base64Util.encode((String) value));
      }
    }
    // id is bound as its decimal text; the spaces around the where clause do not change the match.
    int result = db.update("t_driverinfo", values, " driver_id = ? ", new String[]{String.valueOf(id)});
    return result == 1;
  }
/**
 * Works like update but leaves employToken and refreshTokenTime, as well as driverJobType and
 * workcar, as they already are in the row. It returns true only when exactly one row changed.
 */
public  boolean updateBasic(){
  DbManager dbm = DbManager.getInstance();
  SQLiteDatabase db = dbm.getDatabase();
  ContentValues values = new ContentValues();
  values.put("virtual", virtual);
  values.put("status", status);
  values.put("carSeats_zhuanxian", carSeats_zhuanxian);
  values.put("companyName", companyAbbreviation);
  values.put("photo", photo);
  values.put("username", userName);
  values.put("name", realName);
  values.put("nickName", name);
  values.put("shareUrl", shareUrl);

  values.put("thisMonthInCome", thisMonthInCome);
  values.put("updateTime", updateTime);
  values.put("companyId", companyId);
  values.put("phone", phone);
  values.put("carName_freight", carName_freight);
  values.put("carName_zhuan", carName_zhuan);
  values.put("carNumber_freight", carNumber_freight);
  values.put("carNumber_zhuan", carNumber_zhuan);
  values.put("carTypeName_freight", carTypeName_freight);
  values.put("carTypeName_zhuan", carTypeName_zhuan);
  values.put("carName_zhuanxian",carName_zhuanxian);
  values.put("carNumber_zhuanxian",carNumber_zhuanxian);
  values.put("carLineName_zhuanxian",carLineName_zhuanxian);
  values.put("companyTelephone",companyTelephone);
  values.put("starLevel",starLevel);
  values.put("bankNo",bankNo);
  values.put("bankName",bankName);
  values.put("skrName",skrName);
  values.put("remarks",remarks);
  values.put("carTypeId_zhuan",carTypeId_zhuan);
  for (Map.Entry<String, Object> entry : values.valueSet()) {
    String key = entry.getKey();   // 取得 key 值
    Object value = entry.getValue();   // 取得 value 值
    if (value instanceof String) {
      values.put(key, Base64Util.encode((String) value));
    }
  }
  int result = db.update("t_driverinfo", values, " driver_id = ? ", new String[]{String.valueOf(id)});
  return result == 1;
}
  /**
   * Writes only driverJobType, encoded, and workcar for the row of id; no other method here stores
   * these two columns. It returns true only when exactly one row changed.
   */
  public boolean updateWorkTypeWorkCar() {
    DbManager dbm = DbManager.getInstance();
    SQLiteDatabase db = dbm.getDatabase();
    ContentValues values = new ContentValues();
    values.put("driverJobType", driverJobType);
    // workcar goes in as an Integer 1 or 0, so the loop below skips it and encodes only
    // driverJobType.
    values.put("workcar", workCar ? 1 : 0);
    for (Map.Entry<String, Object> entry : values.valueSet()) {
      String key = entry.getKey();   // 取得 key 值
      Object value = entry.getValue();   // 取得 value 值
      if (value instanceof String) {
        values.put(key, Base64Util.encode((String) value));
      }
    }
    int result = db.update("t_driverinfo", values, " driver_id = ? ", new String[]{String.valueOf(id)});
    return result == 1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes fields in a fixed order that CREATOR reads back in the same order. Adding, removing or
   * moving a field in one list but not the other shifts every later read. Values go out as held in
   * memory, without Base64Util. idCard, provinceBank, cityBank, openBank and created are not
   * written.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeString(this.virtual);
    dest.writeInt(this.status);
    dest.writeInt(this.carSeats_zhuanxian);
    dest.writeString(this.companyAbbreviation);
    dest.writeString(this.photo);
    dest.writeString(this.userName);
    dest.writeString(this.realName);
    dest.writeString(this.driverJobType);
    dest.writeString(this.employToken);
    dest.writeString(this.shareUrl);
    dest.writeString(this.phone);
    dest.writeDouble(this.thisMonthInCome);
    dest.writeInt(this.refreshTokenTime);
    // Sent as 1 or 0, and CREATOR turns only 1 back into true.
    dest.writeInt(this.workCar ? 1 : 0);
    dest.writeLong(this.updateTime);
    dest.writeLong(this.companyId);
    dest.writeString(this.carName_freight);
    dest.writeString(this.carName_zhuan);
    dest.writeString(this.carNumber_freight);
    dest.writeString(this.carNumber_zhuan);
    dest.writeString(this.carTypeName_freight);
    dest.writeString(this.carTypeName_zhuan);
    dest.writeString(this.carName_zhuanxian);
    dest.writeString(this.carNumber_zhuanxian);
    dest.writeString(this.carLineName_zhuanxian);
    dest.writeString(this.companyTelephone);
    dest.writeString(this.name);
    dest.writeDouble(this.starLevel);
    dest.writeString(this.bankName);
    dest.writeString(this.bankNo);
    dest.writeString(this.skrName);
    dest.writeString(this.remarks);
    dest.writeLong(this.carTypeId_zhuan);
}

  /**
   * Rebuilds a DriverInfo by reading values in writeToParcel's exact order. For example,
   * carSeats_zhuanxian is the fourth value in both, after id, virtual and status. Fields the
   * parcel does not carry stay at Java defaults.
   */
  public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
    @Override
    public DriverInfo createFromParcel(Parcel source) {
      DriverInfo driverInfo = new DriverInfo();
      driverInfo.id = source.readLong();
      driverInfo.virtual = source.readString();
      driverInfo.status = source.readInt();
      // Read fourth, right after status, matching the write order.
      driverInfo.carSeats_zhuanxian=source.readInt();
      driverInfo.companyAbbreviation = source.readString();
      driverInfo.photo = source.readString();
      driverInfo.userName = source.readString();
      driverInfo.realName = source.readString();
      driverInfo.driverJobType = source.readString();
      driverInfo.employToken = source.readString();
      driverInfo.shareUrl = source.readString();
      driverInfo.phone = source.readString();

      driverInfo.thisMonthInCome = source.readDouble();
      driverInfo.refreshTokenTime = source.readInt();
      driverInfo.workCar = source.readInt() == 1;
      driverInfo.updateTime = source.readLong();
      driverInfo.companyId = source.readLong();

      driverInfo.carName_freight = source.readString();
      driverInfo.carName_zhuan = source.readString();
      driverInfo.carNumber_freight = source.readString();
      driverInfo.carNumber_zhuan = source.readString();
      driverInfo.carTypeName_freight = source.readString();
      driverInfo.carTypeName_zhuan = source.readString();
      driverInfo.carName_zhuanxian = source.readString();
      driverInfo.carNumber_zhuanxian = source.readString();
      driverInfo.carLineName_zhuanxian = source.readString();
      driverInfo.companyTelephone = source.readString();
      driverInfo.name = source.readString();
      driverInfo.starLevel = source.readDouble();
      driverInfo.bankName = source.readString();
      driverInfo.bankNo = source.readString();
      driverInfo.skrName = source.readString();
      driverInfo.remarks = source.readString();
      driverInfo.carTypeId_zhuan = source.readLong();
      return driverInfo;
    }

    @Override
    public DriverInfo[] newArray(int size) {
      // Lets Parcel create typed arrays of this class with the given length.
      return new DriverInfo[size];
    }
  };
}
