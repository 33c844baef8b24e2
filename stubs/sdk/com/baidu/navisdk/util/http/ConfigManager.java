// Stand-in for the Baidu navi SDK's server URL table: every URL is a path under app.config.AppConstants' host.
package com.baidu.navisdk.util.http;

import app.config.AppConstants;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUrl(String key) {
        return AppConstants.HOST + "/navi/" + key;
    }
}
