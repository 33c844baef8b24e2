/*
 * Groups the NotificationType annotation, which declares no members and has source retention.
 */
package com.baidu.navisdk.commute.ui.component.notify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description:通勤通知
 */
public class CommuteNotifyDefine {

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationType {
    }
}
