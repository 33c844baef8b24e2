/*
 * Reply envelope with an int code and a nested DataBean; unlike its neighbours, it keeps no
 * message field.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

/**
 * 推广二维码：url 及有效期 expire_in（秒）
 */
public class TuiGuangGenerateBean {
    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String url;
        /**
         * Held as a long; nothing here converts it or checks that it is positive.
         */
        public long expire_in;

        public String getUrl() {
            return url;
        }

        public long getExpire_in() {
            return expire_in;
        }
    }
}
