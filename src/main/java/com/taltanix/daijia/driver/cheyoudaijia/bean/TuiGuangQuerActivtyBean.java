/*
 * Reply envelope with an int code and a nested DataBean holding a running flag and a rule text;
 * there is no message field.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 推广活动查询：running 为 1 时活动进行中，rule 为活动规则
 */
public class TuiGuangQuerActivtyBean {
    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int flag, so any value other than 1, including 0, means not running.
         */
        public int running;
        public String rule;

        public int getRunning() {
            return running;
        }

        public String getRule() {
            return rule;
        }
    }
}
