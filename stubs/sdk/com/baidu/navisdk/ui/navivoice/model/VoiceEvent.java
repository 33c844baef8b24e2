// Stand-in for the Baidu navi SDK's voice change message: posted when the voice packages change.
package com.baidu.navisdk.ui.navivoice.model;

public class VoiceEvent {
}
