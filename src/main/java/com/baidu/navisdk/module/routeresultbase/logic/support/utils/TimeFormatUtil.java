/*
 * Formats a duration given in seconds as a Chinese hours-and-minutes string; leftover seconds are
 * dropped.
 */
package com.baidu.navisdk.module.routeresultbase.logic.support.utils;

/**
 * 时间格式工具类
 */
public class TimeFormatUtil {

    /**
     * @param time time秒
     */
    public static String formatDuration(int time) {
        // 不到1分钟的
        if (time < 60) {
            // Negative input also lands here, so anything under 60 seconds shows as one minute.
            return "1分钟";
        }
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        int second = time % 60;

        if (minute > 59) {// 接近1小时的值
            minute = 0;
            hour += 1;
        }

        StringBuffer sb = new StringBuffer();

        // For example, 125 seconds gives hour 0 and minute 2, so "2分钟", while 3725 seconds gives
        // hour 1 and minute 2, so "1小时2分"; exactly 3600 gives "1小时".
        if (hour < 1) {// 不到1小时的区域
            if (minute >= 1) {
                sb.append(minute + "分钟");
            }

        } else {// 区域大于等于1小时的显示
            sb.append(hour + "小时");
            if (minute >= 1) {
                sb.append(minute + "分");
            }
        }
        return sb.toString();
    }
}
