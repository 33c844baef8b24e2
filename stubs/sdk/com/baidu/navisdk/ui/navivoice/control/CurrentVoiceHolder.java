// Stand-in for the Baidu navi SDK's record of the voice package in use.
package com.baidu.navisdk.ui.navivoice.control;

public class CurrentVoiceHolder {
    private static final CurrentVoiceHolder INSTANCE = new CurrentVoiceHolder();
    public String currentVoiceId;

    public static CurrentVoiceHolder getInstance() {
        return INSTANCE;
    }

    public String getCurrentVoiceId() {
        return currentVoiceId;
    }
}
