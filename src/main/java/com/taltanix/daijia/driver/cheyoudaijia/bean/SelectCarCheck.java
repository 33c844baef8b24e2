/*
 * Reply envelope whose data is a nested DataBean with a single flag; the getters return the public
 * fields unchanged.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 出车质检配置/上传状态，carbodyOpen 为 "1"（或 "1.0"）时需车身检查
 */
public class SelectCarCheck {
    public int code;
    public String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text, so a check must accept both written forms of one.
         */
        public String carbodyOpen;

        public String getCarbodyOpen() {
            return carbodyOpen;
        }
    }
}
