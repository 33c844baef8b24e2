// Stand-in for Aliyun push's keep-alive PushExtActivity: an empty activity; a() closes it.
package com.alibaba.sdk.android.push.keeplive;

import android.app.Activity;

public class PushExtActivity extends Activity {

    public void a() {
        finish();
    }
}
