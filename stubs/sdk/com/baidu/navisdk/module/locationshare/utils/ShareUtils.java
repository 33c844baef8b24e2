// Stand-in for the Baidu navi SDK's location-share invite: a link under app.config.AppConstants' host, shared
// through the system share sheet.
package com.baidu.navisdk.module.locationshare.utils;

import android.content.Intent;

import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.ShareLinkBuilder;

import app.config.AppConstants;

public class ShareUtils {

    public static String buildInviteLink(ShareLinkBuilder builder, String groupId) {
        String base = builder.base.isEmpty() ? AppConstants.HOST + "/navi/locationshare" : builder.base;
        return base + "?groupId=" + groupId;
    }

    public static void shareInviteLink(String link) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        AppContext.getInstance().getContext()
                .startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
