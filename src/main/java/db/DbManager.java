/*
 * A SQLiteOpenHelper kept as one instance per running Application; getInstance rebuilds it when
 * the Application object changes. On first open, onCreate runs each CREATE TABLE in TABLES in
 * order: five order tables that share ORDER_COLUMNS and add their own fields, a per-order running
 * state table, price rule tables, waypoints, the driver profile, settings, notices and two
 * location tables. getDatabase hands out the writable database, which the framework opens, and
 * creates on first use.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

/**
 * The app's local SQLite store: driver profile, settings, notices, track points and the orders
 * with their price rules. Columns follow the beans that read and write them.
 */
public class DbManager extends SQLiteOpenHelper {

    /**
     * File name in the app's database directory; changing it leaves the old file in place and
     * starts an empty store.
     */
    public static final String DB_NAME = "driver.db";
    /**
     * Version passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade on
     * existing stores instead of onCreate.
     */
    private static final int DB_VERSION = 1;

    /**
     * Guarded by the synchronized getInstance; holds the Application it was built with in context.
     */
    private static DbManager instance;
    /**
     * Compared by identity in getInstance to detect a new Application.
     */
    private final Context context;

    // Columns shared by the five order tables (BaseOrder.getBaseContentValues).
    private static final String ORDER_COLUMNS = "order_id INTEGER, orderNumber TEXT, consumerName TEXT, "
            + "consumerPhone TEXT, managerPhone TEXT, startLat REAL, startLng REAL, startAddr TEXT, endLat REAL, "
            + "endLng REAL, endAddr TEXT, isUpload TEXT, serverTime INTEGER, memo TEXT, isQC TEXT, plateNumber TEXT, "
            + "activityId TEXT, activityName TEXT, orderType TEXT, fromSource TEXT, esMoney REAL, driverName TEXT, "
            + "fixPrice INTEGER, companyName TEXT, budgetPay REAL, passengerId INTEGER, driverId INTEGER, "
            + "companyId INTEGER, status INTEGER, created TIMESTAMP DEFAULT CURRENT_TIMESTAMP";

    /**
     * Run in array order by onCreate. Only t_waypoint, t_driverinfo, t_settinginfo and
     * t_locationInfo declare a primary key, so the other tables accept several rows with the same
     * order id unless the writing code removes the old ones first. A created column left out of an
     * insert is filled by SQLite with the current UTC time as text.
     */
    private static final String[] TABLES = {
            "CREATE TABLE t_djorder (" + ORDER_COLUMNS + ", discount REAL, couponType INTEGER, isOpenMiNiAppPay INTEGER)",
            "CREATE TABLE t_zcorder (" + ORDER_COLUMNS + ", carTypeId INTEGER, carTypeName TEXT, serviceType TEXT, "
                    + "flightNo TEXT, trainNo TEXT, voiceId INTEGER, voiceHttpPath TEXT, bookStatus INTEGER, "
                    + "makePrice REAL, isMakePrice INTEGER)",
            "CREATE TABLE t_ptorder (" + ORDER_COLUMNS + ", images TEXT, distanceStr TEXT, esMileage REAL, "
                    + "esMileagePrice REAL, esTravelTime INTEGER, esTravelTimePrice REAL, errandValuationMethod INTEGER, "
                    + "content TEXT, errandType TEXT, recipients TEXT, phone TEXT, weight TEXT, buyNeeds TEXT, "
                    + "goodsCash REAL, thanksCash REAL, addServices TEXT, tips TEXT, startDetailed TEXT, "
                    + "endDetailed TEXT, realPay REAL, ifNow INTEGER)",
            "CREATE TABLE t_hyorder (" + ORDER_COLUMNS + ", truckTypeId INTEGER, truckTypeName TEXT, truckNumber TEXT, "
                    + "flitting INTEGER, receipt INTEGER, receivedPay INTEGER, arriveJingPoint INTEGER, payMount REAL)",
            "CREATE TABLE t_zxorder (" + ORDER_COLUMNS + ", lineId INTEGER, zxOrderType INTEGER, peopleNumber INTEGER)",
            "CREATE TABLE t_dynamicorder (orderId INTEGER, orderType TEXT, subStatus INTEGER, isCheck INTEGER, "
                    + "isMakePrice INTEGER, shouldCash REAL, realCash REAL, guoluFee REAL, yuancFee REAL, otherFee REAL, postPaid REAL, "
                    + "memo TEXT, mileage REAL, changedMileage INTEGER, changedFee INTEGER, pointNo INTEGER, "
                    + "waitedTime INTEGER, travelTime INTEGER, adjustRemainingWait INTEGER, adjustRemainingTravel INTEGER, "
                    + "waitFee REAL, disFee REAL, qbFee REAL, travalTimeCost REAL, waitTimeStamp INTEGER, "
                    + "travelTimeStamp INTEGER, lastStartDriveTime INTEGER, lastStartWaitTime INTEGER)",
            "CREATE TABLE t_priceinfo (priceId INTEGER, startHour INTEGER, startMinute INTEGER, endHour INTEGER, "
                    + "endMinute INTEGER, cost REAL, orderId INTEGER, qblc REAL, mfdhsj INTEGER, dhsjUnit INTEGER, "
                    + "dhsjThresholdt INTEGER, dhsjCost REAL, djglUnit REAL, djglThresholdt REAL, djglCost REAL, qbsj REAL, "
                    + "djsjUnit REAL, djsjThresholdt REAL, djsjCost REAL, dhsjAtonceCost REAL, orderType TEXT)",
            "CREATE TABLE t_distancePriceinfo (orderId INTEGER, startDistance REAL, distance REAL, money REAL, "
                    + "priceID INTEGER, orderType TEXT)",
            "CREATE TABLE t_waypoint (id INTEGER PRIMARY KEY, address TEXT, lat REAL, lng REAL, contacts TEXT, "
                    + "sequence INTEGER, phone TEXT, orderId INTEGER)",
            "CREATE TABLE t_driverinfo (driver_id INTEGER PRIMARY KEY, virtual TEXT, status INTEGER, companyName TEXT, "
                    + "photo TEXT, username TEXT, name TEXT, driverJobType TEXT, employToken TEXT, shareUrl TEXT, "
                    + "thisMonthInCome REAL, updateTime INTEGER, refreshTokenTime INTEGER, companyId INTEGER, phone TEXT, "
                    + "workcar INTEGER, carName_zhuan TEXT, skrName TEXT, bankName TEXT, bankNo TEXT, "
                    + "carSeats_zhuanxian INTEGER, remarks TEXT, carNumber_zhuan TEXT, nickName TEXT, "
                    + "carTypeName_zhuan TEXT, carName_freight TEXT, carNumber_freight TEXT, carTypeName_freight TEXT, "
                    + "companyTelephone TEXT, starLevel REAL, carName_zhuanxian TEXT, carNumber_zhuanxian TEXT, "
                    + "carLineName_zhuanxian TEXT, carTypeId_zhuan INTEGER)",
            "CREATE TABLE t_settinginfo (id INTEGER PRIMARY KEY AUTOINCREMENT, mustMemberInfo INTEGER, "
                    + "mustToPlace INTEGER, allowRushOrder INTEGER, allowDriverZhuandan INTEGER, allowWorkCar INTEGER, "
                    + "allowWorkCarZhuandan INTEGER, allowDriverCancel INTEGER, allowModifyCash INTEGER, "
                    + "allowBaoxiao INTEGER, employApplyImgNessesary INTEGER, errandFixPrice INTEGER, daijia INTEGER, "
                    + "zhuanche INTEGER, zuche INTEGER, paotui INTEGER, freight INTEGER, zhuanxian INTEGER, "
                    + "insurancesShow INTEGER, openHelpPay INTEGER, justPrice INTEGER, doubleFactor INTEGER, "
                    + "payCash1 REAL, payCash2 REAL, payCash3 REAL, shareTitle TEXT, shareContent TEXT, showContent TEXT, "
                    + "bookTimeZhuanxian INTEGER, lowestWorkVirtual REAL, moneyBase REAL, startQuota REAL, endQuota REAL, "
                    + "ywxContent TEXT, djxContent TEXT, allowYwx INTEGER, allowPayRule INTEGER, allowDjx INTEGER, "
                    + "ywxFee REAL, djxFee REAL, aliPay INTEGER, weixinPay INTEGER, unionPay INTEGER, isBuyDjx INTEGER, "
                    + "isBuyYwx INTEGER)",
            "CREATE TABLE t_noticeInfo (notice_id INTEGER, created INTEGER, content TEXT, url TEXT, hasRead INTEGER)",
            "CREATE TABLE t_locationInfo (locationID INTEGER PRIMARY KEY AUTOINCREMENT, latitude REAL, longitude REAL, "
                    + "speed REAL, driverID INTEGER, radius REAL, direction REAL, locType TEXT, orderType TEXT, "
                    + "locDate INTEGER, orderId INTEGER, isUploaded INTEGER, isNeedUpload INTEGER)",
            "CREATE TABLE t_userlocationinfo (orderID INTEGER, driverID INTEGER, latitude REAL, longitude REAL, "
                    + "timeInterval INTEGER, orderType TEXT)"
    };

    /**
     * Private so that callers go through getInstance; SQLiteOpenHelper opens nothing until a
     * database is requested.
     */
    private DbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The helper of the running Application; a new Application gets a new helper.
     */
    public static synchronized DbManager getInstance() {
        // The current Application is read on every call, so the cached helper is checked against
        // it each time.
        DriverApp app = DriverApp.getInstance();
        // Builds a helper on the first call, or when the Application object differs from the one
        // the cached helper holds; the old helper is then replaced.
        if (instance == null || instance.context != app) {
            instance = new DbManager(app);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        // The first call may create the file and run onCreate, so it can block on disk I/O; after
        // that the helper returns its open connection.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If any statement throws, the framework rolls back its transaction around onCreate, so
        // the next open runs all of them again.
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
