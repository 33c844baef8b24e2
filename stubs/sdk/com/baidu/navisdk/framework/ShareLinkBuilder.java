// Stand-in for the Baidu navi SDK's page launcher and share links: page 15 opens the "url" argument in a browser.
package com.baidu.navisdk.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class ShareLinkBuilder {
    public final String base;

    private ShareLinkBuilder(String base) {
        this.base = base;
    }

    public static ShareLinkBuilder create(String base) {
        return new ShareLinkBuilder(base);
    }

    public static void launch(int page, Bundle args) {
        if (page == 15) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("url")));
            AppContext.getInstance().getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
