/*
 * Serves as a namespace for five annotation types. Each has source retention and no members, so it
 * exists only in source code and is dropped when the code is compiled.
 */
package com.baidu.navisdk.commute.notify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommuteNotification {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AutoHideAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationGroupType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PreinstallStyle {
    }
}
