/*
 * Keeps the app's system settings as a single row in the SQLite table t_settinginfo, reached
 * through DbManager's shared database. findOne reads the first row into a new object, turning
 * integer columns into booleans by comparing them with 1. save clears the table and inserts the
 * current field values. Callers read with findOne, change fields, then call save. Nothing is
 * cached between calls, so each findOne returns a fresh object. id is loaded but never put by
 * save, so its value comes from the table itself.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DbManager;

/**
 * 系统设置
 *
 */
public class SettingInfo {
    /**
     * System settings kept as a single row in t_settinginfo. revokeTime, driverJobType and workCar
     * are neither saved nor loaded here.
     */
    public int id;
    /**
     * Each boolean setting is stored as an integer column, and it stays false when no row exists.
     */
    public boolean mustMemberInfo;
    public boolean mustToPlace;
    public boolean allowRushOrder;
    public boolean allowDriverZhuandan;
    public boolean allowWorkCar;
    public boolean allowWorkCarZhuandan;
    public boolean allowDriverCancel;
    public boolean allowModifyCash;//代驾中是否允许修改价格
    public boolean employApplyImgNessesary;//司机上传员工证是否必须
    public boolean errandFixPrice;//是否需要输入费用
    public  boolean allowPayRule;//收费说明文件
    /**
     * payCash1, payCash2 and payCash3 are saved and loaded as doubles with no range check.
     */
    public double payCash1;
    public double payCash2;
    public double payCash3;
    public boolean daijia;//代驾
    public boolean zhuanche;//专车
    public boolean zuche;//出租
    public boolean paotui;//跑腿
    public boolean freight;//货运
    public boolean zhuanxian;//专线

    public boolean allowBaoxiao;
    public boolean insurancesShow;
    public boolean openHelpPay;
    public boolean justPrice;
    public boolean doubleFactor;

    public double revokeTime;
    public String shareTitle;
    public String shareContent;
    public String showContent;
    public  boolean allowDjx;//大件险
    public  boolean allowYwx;//意外险
    public String djxContent;
    public String ywxContent;
    /**
     * Saved and loaded as an int; this code fixes no unit for it.
     */
    public int bookTimeZhuanxian;
    public double lowestWorkVirtual;//保底流水
    public double moneyBase; //提现基数
    public double startQuota;//最低提现额度
    public double endQuota;//最高提现额度

    public double djxFee;//险种保险费
    public double ywxFee;//险种保险费
    public boolean isBuyDjx;//大件险是否已购买
    public boolean isBuyYwx;//意外险是否已购买
    public boolean aliPay;//是否开始支付宝收款
    public boolean weixinPay;//是否微信收款
    public boolean unionPay;//是否银联收款

    public String driverJobType;//工作标签
    public boolean workCar;//专车权限

    /**
     * Returns a default object rather than null when the table is empty, so callers need no null
     * check; in that case every boolean is false, every number 0 and every string null. If several
     * rows exist, only the first one returned is used.
     */
    public static SettingInfo findOne() {
        Cursor cursor = DbManager.getInstance().getDatabase().rawQuery("select * from t_settinginfo", null);
        SettingInfo settingInfo = null;
        try {
            // moveToFirst is false on an empty table, which leaves settingInfo null for the
            // fallback below.
            if (cursor.moveToFirst()) {
                settingInfo = new SettingInfo();
                settingInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
                // A stored 1 gives true and any other value, such as 0 or 2, gives false.
                settingInfo.mustMemberInfo = cursor.getInt(cursor.getColumnIndex("mustMemberInfo")) == 1;
                settingInfo.mustToPlace = cursor.getInt(cursor.getColumnIndex("mustToPlace")) == 1;
                settingInfo.allowRushOrder = cursor.getInt(cursor.getColumnIndex("allowRushOrder")) == 1;
                settingInfo.allowDriverZhuandan = cursor.getInt(cursor.getColumnIndex("allowDriverZhuandan")) == 1;

                settingInfo.allowWorkCar = cursor.getInt(cursor.getColumnIndex("allowWorkCar")) == 1;
                settingInfo.allowWorkCarZhuandan = cursor.getInt(cursor.getColumnIndex("allowWorkCarZhuandan")) == 1;
                settingInfo.allowDriverCancel = cursor.getInt(cursor.getColumnIndex("allowDriverCancel")) == 1;
                settingInfo.allowModifyCash = cursor.getInt(cursor.getColumnIndex("allowModifyCash")) == 1;
                settingInfo.allowBaoxiao = cursor.getInt(cursor.getColumnIndex("allowBaoxiao")) == 1;

                settingInfo.employApplyImgNessesary = cursor.getInt(cursor.getColumnIndex("employApplyImgNessesary")) == 1;
                settingInfo.errandFixPrice = cursor.getInt(cursor.getColumnIndex("errandFixPrice")) == 1;

                settingInfo.payCash1 = cursor.getDouble(cursor.getColumnIndex("payCash1"));
                settingInfo.payCash2 = cursor.getDouble(cursor.getColumnIndex("payCash2"));
                settingInfo.payCash3 = cursor.getDouble(cursor.getColumnIndex("payCash3"));

                settingInfo.daijia = cursor.getInt(cursor.getColumnIndex("daijia")) == 1;
                settingInfo.zhuanche = cursor.getInt(cursor.getColumnIndex("zhuanche")) == 1;
                settingInfo.zuche = cursor.getInt(cursor.getColumnIndex("zuche")) == 1;
                settingInfo.paotui = cursor.getInt(cursor.getColumnIndex("paotui")) == 1;
                settingInfo.freight = cursor.getInt(cursor.getColumnIndex("freight")) == 1;
                settingInfo.zhuanxian = cursor.getInt(cursor.getColumnIndex("zhuanxian")) == 1;

                settingInfo.insurancesShow = cursor.getInt(cursor.getColumnIndex("insurancesShow")) == 1;
                settingInfo.openHelpPay = cursor.getInt(cursor.getColumnIndex("openHelpPay")) == 1;
                settingInfo.justPrice = cursor.getInt(cursor.getColumnIndex("justPrice")) == 1;
                settingInfo.doubleFactor = cursor.getInt(cursor.getColumnIndex("doubleFactor")) == 1;

                settingInfo.shareTitle = cursor.getString(cursor.getColumnIndex("shareTitle"));
                settingInfo.shareContent = cursor.getString(cursor.getColumnIndex("shareContent"));
                settingInfo.showContent = cursor.getString(cursor.getColumnIndex("showContent"));
                settingInfo.bookTimeZhuanxian = cursor.getInt(cursor.getColumnIndex("bookTimeZhuanxian"));
                settingInfo.lowestWorkVirtual = cursor.getDouble(cursor.getColumnIndex("lowestWorkVirtual"));

                settingInfo.moneyBase = cursor.getDouble(cursor.getColumnIndex("moneyBase"));
                settingInfo.startQuota = cursor.getDouble(cursor.getColumnIndex("startQuota"));
                settingInfo.endQuota = cursor.getDouble(cursor.getColumnIndex("endQuota"));
                settingInfo.ywxFee = cursor.getDouble(cursor.getColumnIndex("ywxFee"));
                settingInfo.djxFee = cursor.getDouble(cursor.getColumnIndex("djxFee"));

                settingInfo.allowPayRule = cursor.getInt(cursor.getColumnIndex("allowPayRule")) == 1;
                // allowDjx and allowYwx are read with getDouble and compared with 1, so a stored 1
                // reads as 1.0 and becomes true.
                settingInfo.allowDjx = cursor.getDouble(cursor.getColumnIndex("allowDjx")) == 1;
                settingInfo.allowYwx = cursor.getDouble(cursor.getColumnIndex("allowYwx")) == 1;
                settingInfo.djxContent = cursor.getString(cursor.getColumnIndex("djxContent"));
                settingInfo.ywxContent = cursor.getString(cursor.getColumnIndex("ywxContent"));
                settingInfo.aliPay = cursor.getInt(cursor.getColumnIndex("aliPay")) == 1;
                settingInfo.weixinPay = cursor.getInt(cursor.getColumnIndex("weixinPay")) == 1;
                settingInfo.unionPay = cursor.getInt(cursor.getColumnIndex("unionPay")) == 1;

                settingInfo.isBuyDjx = cursor.getInt(cursor.getColumnIndex("isBuyDjx")) == 1;
                settingInfo.isBuyYwx = cursor.getInt(cursor.getColumnIndex("isBuyYwx")) == 1;
            }
        } finally {
            // Closed in finally so the cursor is released even if a column lookup or read throws.
            cursor.close();
        }
        if (settingInfo != null) {
            return settingInfo;
        } else {
            return new SettingInfo();
        }
    }

    /**
     * Deletes every row, then inserts one, so the table holds at most one row and findOne's first
     * row is the last saved state. If the insert fails after the delete, no row remains and
     * findOne falls back to defaults.
     */
    public void save() {
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        // Runs before the insert so an older row never survives beside the new one.
        db.delete("t_settinginfo", null, null);
        ContentValues cv = new ContentValues();
        // Booleans are written as 1 or 0 to match the comparisons with 1 in findOne.
        cv.put("mustMemberInfo", mustMemberInfo ? 1 : 0);
        cv.put("mustToPlace", mustToPlace ? 1 : 0);
        cv.put("allowRushOrder", allowRushOrder ? 1 : 0);
        cv.put("allowDriverZhuandan", allowDriverZhuandan ? 1 : 0);

        cv.put("allowWorkCar", allowWorkCar ? 1 : 0);
        cv.put("allowWorkCarZhuandan", allowWorkCarZhuandan ? 1 : 0);
        cv.put("allowDriverCancel", allowDriverCancel ? 1 : 0);
        cv.put("allowModifyCash", allowModifyCash ? 1 : 0);
        cv.put("allowBaoxiao", allowBaoxiao ? 1 : 0);

        cv.put("employApplyImgNessesary", employApplyImgNessesary ? 1 : 0);
        cv.put("errandFixPrice", errandFixPrice ? 1 : 0);

        cv.put("daijia", daijia ? 1 : 0);
        cv.put("zhuanche", zhuanche ? 1 : 0);
        cv.put("zuche", zuche ? 1 : 0);
        cv.put("paotui", paotui ? 1 : 0);
        cv.put("freight", freight ? 1 : 0);
        cv.put("zhuanxian", zhuanxian ? 1 : 0);

        cv.put("insurancesShow", insurancesShow ? 1 : 0);
        cv.put("openHelpPay", openHelpPay ? 1 : 0);
        cv.put("justPrice", justPrice ? 1 : 0);
        cv.put("doubleFactor", doubleFactor ? 1 : 0);

        // Doubles and strings are put unchanged, so null strings are stored as null.
        cv.put("payCash1", payCash1);
        cv.put("payCash2", payCash2);
        cv.put("payCash3", payCash3);

        cv.put("shareTitle", shareTitle);
        cv.put("shareContent", shareContent);
        cv.put("showContent", showContent);
        cv.put("bookTimeZhuanxian", bookTimeZhuanxian);
        cv.put("lowestWorkVirtual", lowestWorkVirtual);
        cv.put("moneyBase", moneyBase);
        cv.put("startQuota", startQuota);
        cv.put("endQuota", endQuota);

        cv.put("ywxContent", ywxContent);
        cv.put("djxContent", djxContent);

        // These three put the boolean itself rather than 1 or 0. findOne reads allowPayRule with
        // getInt and the other two with getDouble, each compared with 1.
        cv.put("allowYwx", allowYwx);
        cv.put("allowPayRule", allowPayRule);
        cv.put("allowDjx", allowDjx);

        cv.put("ywxFee", ywxFee);
        cv.put("djxFee", djxFee);

        cv.put("aliPay", aliPay ? 1 : 0);
        cv.put("weixinPay", weixinPay ? 1 : 0);
        cv.put("unionPay", unionPay ? 1 : 0);
        cv.put("isBuyDjx", isBuyDjx ? 1 : 0);
        cv.put("isBuyYwx", isBuyYwx ? 1 : 0);
        // The insert result is ignored, so save gives the caller no sign of a failed write.
        db.insert("t_settinginfo", null, cv);
    }
}
