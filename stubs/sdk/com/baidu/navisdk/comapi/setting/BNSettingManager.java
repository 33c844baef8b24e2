// Stand-in for the Baidu navi SDK's settings: read from the app's "navi_setting" preferences.
package com.baidu.navisdk.comapi.setting;

import com.baidu.navisdk.framework.AppContext;

public class BNSettingManager {

    public static String getNewGlobalVoiceTaskId() {
        return AppContext.getInstance().getContext().getSharedPreferences("navi_setting", 0)
                .getString("new_global_voice_task_id", null);
    }
}
