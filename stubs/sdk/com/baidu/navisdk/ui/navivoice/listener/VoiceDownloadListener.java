// Stand-in for the Baidu navi SDK's voice row listener (VoiceDownloadListener).
package com.baidu.navisdk.ui.navivoice.listener;

import com.baidu.navisdk.ui.navivoice.model.VoiceItem;

public interface VoiceDownloadListener {
    void onDownload(VoiceItem item);
}
