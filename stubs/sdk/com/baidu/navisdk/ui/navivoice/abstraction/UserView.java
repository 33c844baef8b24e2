// Stand-in for the Baidu navi SDK's personal voice page contract.
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.model.VoiceItem;

public interface UserView extends VoiceView {
    void setCurrentVoice(VoiceItem item);

    void refreshGrids();

    void onVoiceDeleted(String id);

    void onVoiceSelectedChanged(String id, int type, boolean defaultVoice);

    void deleteVoice(String id, int type);
}
