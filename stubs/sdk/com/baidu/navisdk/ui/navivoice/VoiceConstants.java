// Stand-in for the Baidu navi SDK's voice constants.
package com.baidu.navisdk.ui.navivoice;

public class VoiceConstants {
    public static final String CUSTOM_VOICE_NAME = "我的语音";
}
