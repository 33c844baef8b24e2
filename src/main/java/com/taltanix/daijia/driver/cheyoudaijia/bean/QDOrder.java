/*
 * Holds one grab order entry, made of text fields plus three display values. Both constructors
 * start every object with hide and isFirst true and remainderTime at 10. All other values,
 * distance and time included, are kept as strings with no parsing or validation here.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 抢单模型
 */

public class QDOrder {

    public String id;
    public String date;
    public String type;
    public String distance;
    public String time;
    public String startAdd;
    public String endAdd;
    public boolean hide;//是否需要隐藏 抢单的按钮
    public boolean isFirst;//是否需要显示头部分组 隐藏
    public int remainderTime = 10;//剩余时间,默认为10

    /**
     * Repeats the field initializer's 10 for remainderTime, so changing the default means editing
     * the field and both constructors.
     */
    public QDOrder() {
        hide = true;
        isFirst = true;
        remainderTime = 10;
    }

    /**
     * Copies the seven strings as given, nulls included, then applies the same flag defaults as
     * the no-argument constructor.
     */
    public QDOrder(String id, String date, String type, String distance, String time, String startAdd, String endAdd) {
        this.id = id;
        this.date = date;
        this.type = type;
        this.distance = distance;
        this.time = time;
        this.startAdd = startAdd;
        this.endAdd = endAdd;
        hide = true;
        isFirst = true;
        remainderTime = 10;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartAdd() {
        return startAdd;
    }

    public void setStartAdd(String startAdd) {
        this.startAdd = startAdd;
    }

    public String getEndAdd() {
        return endAdd;
    }

    public void setEndAdd(String endAdd) {
        this.endAdd = endAdd;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * This setter writes the boolean field isFirst, following the bean naming for a boolean
     * property called first.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    public int getRemainderTime() {
        return remainderTime;
    }

    /**
     * No range check, so zero or a negative remaining time is stored as given.
     */
    public void setRemainderTime(int remainderTime) {
        this.remainderTime = remainderTime;
    }
}
