/*
 * Serializable order record shared by the order types, with its fields filled from server data or
 * from a SQLite row. getBaseContentValues maps the common fields onto the column names of the
 * local order tables. While doing so it also saves the order's price rules and their distance
 * ranges through PriceInfo and DistancePriceInfo. Subclasses such as DJOrder add their own columns
 * and insert the result. getOrderType turns the orderType code into a localized label.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.content.ContentValues;
import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class BaseOrder implements Serializable{
    public long orderId;
    public String orderNumber;
    public String activityId;
    public String activityName;
    public long passengerId;
    public String passengerName;
    public String passengerPhone;
    public String managerPhone;
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
    public String fromPlace;
    public String toPlace;
    public String ptDetailQi;
    public String ptDetailEnd;
    public double money1;
    public double money2;
    public double money3;
    public double money4;
    public String memo;
    public int status;
    public String isUpload;
    public long tagTimestamp;
    public long time;
    public String isQC;
    public long companyId;
    public String plateNumber;
    public String orderType;
    public double budgetPay;
    public String fromSource;
    public double esMoney;
    public double guoluMoney;
    public double yuanchengMoney;
    public double otherMoney;
    public double startPrice;
    public double runTimePrice;
    public double mileage;
    public double mileagePrice;
    public String distance;
    public String duration;
    public int travelTime;
    public int waitedTime;
    public int remainderTime;
    /**
     * hide and isFirst start true on each new instance, including rows rebuilt by
     * DJOrder.cursorToOrder. The other flags start false.
     */
    public boolean hide = true;
    public boolean isFirst = true;
    public int voicePlayLeftTime;
    public long driverId;
    public double shouldCash;
    public double shouldPay;
    public double waitPrice;
    public String companyAbbreviation;
    public boolean isYuyue;
    public boolean fixPrice;
    public String detailService;
    public double realCash;
    public String driverName;
    public double couponMoney;
    /**
     * Price rules for this order. They may be null; when present, getBaseContentValues saves them.
     */
    public List<PriceInfo> chargeStartTimes;
    public boolean treatment;

    /**
     * The orderType parameter only tags the saved price rules and distance ranges. The row's
     * orderType column and the budgetPay choice use the orderType field, which must be set first
     * or equals throws.
     */
    public ContentValues getBaseContentValues(String orderType) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderId);
        values.put("orderNumber", orderNumber);
        values.put("consumerName", passengerName);
        values.put("consumerPhone", passengerPhone);
        values.put("managerPhone", managerPhone);
        values.put("startLat", startLat);
        values.put("startLng", startLng);
        values.put("startAddr", fromPlace);
        values.put("endLat", endLat);
        values.put("endLng", endLng);
        values.put("endAddr", toPlace);
        values.put("isUpload", this.isUpload);
        values.put("serverTime", this.time);
        values.put("memo", memo);
        values.put("isQC", isQC);
        values.put("plateNumber", plateNumber);
        values.put("activityId", activityId);
        values.put("activityName", activityName);
        values.put("orderType", this.orderType);
        values.put("fromSource", fromSource);
        values.put("esMoney", esMoney);
        values.put("driverName", driverName);
        // Stored as 1 or 0; DJOrder.cursorToOrder turns only 1 back into true.
        values.put("fixPrice", fixPrice ? 1 : 0);
        values.put("companyName", companyAbbreviation);
        // budgetPay has a different source per type: shouldCash for daijia, shouldPay for errand,
        // and the budgetPay field for zhuanche, freight and zhuanxian. Any other type leaves the
        // column out of the values. Example: a daijia order with shouldCash 58.0 stores 58.0 as
        // budgetPay.
        if (this.orderType.equals("daijia")) {
            values.put("budgetPay", shouldCash);
        } else if (this.orderType.equals("errand")) {
            values.put("budgetPay",shouldPay);
        } else if (this.orderType.equals("zhuanche") || this.orderType.equals("freight") || this.orderType.equals("zhuanxian")){
            values.put("budgetPay",budgetPay);
        }
        values.put("passengerId",passengerId);
        values.put("driverId", driverId);
        values.put("companyId", companyId);
        values.put("status", status);

        // 保存计价规则及其里程区间
        if (chargeStartTimes != null) {
            // The rules are saved while the values are built, before the caller inserts the order
            // row. Building the values twice calls save on every rule twice.
            for (PriceInfo p : chargeStartTimes) {
                // Each rule is stamped with this order's id and the type passed in before it is
                // saved.
                p.orderId = orderId;
                p.orderType = orderType;
                p.save();

                if(p.chargeStartDistances!=null){
                    for(DistancePriceInfo info:p.chargeStartDistances){
                        info.orderId = orderId;
                        // Set after p.save(), so each range takes whatever id its parent rule has
                        // once saved.
                        info.priceID = p.id;
                        info.orderType = orderType;
                        info.save();
                    }
                }

            }
        }

        return values;
    }


    public String getEndAddr() {
        return toPlace;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Maps the five known codes to string resources and returns any other code unchanged. For
     * example, "freight" yields the business_huoyun text and "bus" yields "bus". A null orderType
     * throws.
     */
    public String getOrderType(Context con) {
        if (orderType.equals("daijia")) {
            return StringUtils2.getStringRes(R.string.daijia);
        } else if (orderType.equals("zhuanche")) {
            return StringUtils2.getStringRes(R.string.zhuan_che);
        } else if (orderType.equals("freight")) {
            return StringUtils2.getStringRes(R.string.business_huoyun);
        } else if (orderType.equals("errand")) {
            return StringUtils2.getStringRes(R.string.paotui);
        } else if (orderType.equals("zhuanxian")) {
            return StringUtils2.getStringRes(R.string.business_zhuanxian);
        } else {
            return orderType;
        }
    }

    public int getRemainderTime() {
        return remainderTime;
    }

    public String getStartAddr() {
        return fromPlace;
    }

    public long getTagTimestamp() {
        return tagTimestamp;
    }

    public long getTime() {
        return time;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isHide() {
        return hide;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String product) {
        this.orderType = product;
    }

    public void setRemainderTime(int remainderTime) {
        this.remainderTime = remainderTime;
    }

    public void setTagTimestamp(long tagTimestamp) {
        this.tagTimestamp = tagTimestamp;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
