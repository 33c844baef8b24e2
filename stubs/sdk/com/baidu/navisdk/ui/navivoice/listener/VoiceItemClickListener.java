// Stand-in for the Baidu navi SDK's voice row click listener; source tells which row kind was clicked.
package com.baidu.navisdk.ui.navivoice.listener;

import com.baidu.navisdk.ui.navivoice.model.VoiceItem;

public interface VoiceItemClickListener {
    void onItemClick(VoiceItem item, int source);
}
