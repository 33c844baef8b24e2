// Stand-in for the Baidu navi SDK's location-share invite callback.
package com.baidu.navisdk.module.locationshare.impl;

public interface InviteCallback {
    void onInvite();
}
