// Stand-in for the Baidu navi SDK's location-share member.
package com.baidu.navisdk.module.locationshare.model;

import android.graphics.drawable.Drawable;

public class ShareMember {
    public String userId;
    public String name;
    public String headUrl;
    public Drawable headDrawable;
    public boolean offline;
    public boolean selected;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public Drawable getHeadDrawable() {
        return headDrawable;
    }

    public void setHeadDrawable(Drawable headDrawable) {
        this.headDrawable = headDrawable;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Names that have no letter pinyin sort by their own text.
     */
    public String getSortKey() {
        return name;
    }
}
