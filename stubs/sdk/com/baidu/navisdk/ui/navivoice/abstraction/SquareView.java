// Stand-in for the Baidu navi SDK's voice square page contract.
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.model.VoiceItem;
import com.baidu.navisdk.ui.navivoice.model.VoiceListData;

import java.util.List;

public interface SquareView extends VoiceView {
    boolean isSquareMode();

    void showLoading();

    void showLoadSuccess();

    void showLoadFailed();

    void onDataLoaded(VoiceListData data, List<VoiceItem> outVoices);
}
