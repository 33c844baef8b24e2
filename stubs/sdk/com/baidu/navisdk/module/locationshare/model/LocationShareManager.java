// Stand-in for the Baidu navi SDK's location-share state: the group, its members and this user, in memory.
package com.baidu.navisdk.module.locationshare.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationShareManager {
    private static final LocationShareManager INSTANCE = new LocationShareManager();
    public String selfId;
    public String groupId;
    public String captainId;
    public String shareMode = "1";
    public int maxMembers = 10;
    public List<ShareMember> members = new ArrayList<>();

    public static LocationShareManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSelf(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(INSTANCE.selfId);
    }

    public List<ShareMember> getMembers() {
        return members;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getCaptainId() {
        return captainId;
    }

    public String getShareMode() {
        return shareMode;
    }
}
