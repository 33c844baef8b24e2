// Stand-in for the old WeChat SDK's WXAPIFactory: requests go to the WeChat app as Intent extras; without the app
// nothing is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * checkSignature is ignored here, unlike the WeChat SDK, which checks the WeChat app's
     * signature when it is true.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private Intent weChat() {
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE);
                return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
            }

            @Override
            public boolean registerApp(String id) {
                return weChat() != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = weChat();
                if (intent == null) {
                    return false;
                }
                Bundle extras = new Bundle();
                req.toBundle(extras);
                extras.putString("appId", appId);
                context.startActivity(intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        };
    }
}
