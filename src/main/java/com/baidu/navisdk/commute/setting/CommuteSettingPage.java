/*
 * Holds two annotation types with source retention and no members, so compiled classes keep
 * neither of them.
 */
package com.baidu.navisdk.commute.setting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommuteSettingPage {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CommuteSettingPageSource {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface CommuteNaviSettingTag {
    }
}
