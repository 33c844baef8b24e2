/*
 * Holds the id of a selected activity, exposed through a plain getter and setter.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class SelectByActivity {

    public String activityId;//选择哪个人气活动对象


    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

}
