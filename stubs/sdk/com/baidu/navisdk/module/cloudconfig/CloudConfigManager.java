// Stand-in for the Baidu navi SDK's cloud config: no config server, so the defaults hold.
package com.baidu.navisdk.module.cloudconfig;

public class CloudConfigManager {
    private static final CloudConfigManager INSTANCE = new CloudConfigManager();
    private final VoiceConfig voiceConfig = new VoiceConfig();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public static class VoiceConfig {
        public boolean externalVoiceEnabled = true;

        public boolean isExternalVoiceEnabled() {
            return externalVoiceEnabled;
        }
    }
}
