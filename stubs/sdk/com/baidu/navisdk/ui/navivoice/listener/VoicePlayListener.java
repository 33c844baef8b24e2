// Stand-in for the Baidu navi SDK's voice row listener (VoicePlayListener).
package com.baidu.navisdk.ui.navivoice.listener;

import com.baidu.navisdk.ui.navivoice.model.VoiceItem;

public interface VoicePlayListener {
    void onPlay(VoiceItem item);
}
