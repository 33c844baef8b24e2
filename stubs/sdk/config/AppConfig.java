// Stand-in for the Aliyun push SDK's app config: the app id and device id the channel registered with.
package config;

public class AppConfig {
    private static final AppConfig CONFIG = new AppConfig();
    public String appId;
    public String deviceId;

    public static AppConfig getConfig() {
        return CONFIG;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
