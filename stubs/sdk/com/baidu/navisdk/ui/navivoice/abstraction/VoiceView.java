// Stand-in for the Baidu navi SDK's voice page contract: what a voice controller tells its page.
package com.baidu.navisdk.ui.navivoice.abstraction;

public interface VoiceView {
    void updateItemProgress(String id, int download, int total);

    void onAuditionStatusChanged(int status, String url);

    void refreshItemStates();

    boolean isCompactMode();
}
