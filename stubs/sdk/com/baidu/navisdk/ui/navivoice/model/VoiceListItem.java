// Stand-in for the Baidu navi SDK's voice list row: its view type, voice and, for a banner row, further voices.
package com.baidu.navisdk.ui.navivoice.model;

import java.util.List;

public class VoiceListItem {
    private final int viewType;
    private final VoiceItem voiceItem;
    private final List<VoiceItem> subItems;

    public VoiceListItem(int viewType) {
        this(viewType, null, null);
    }

    public VoiceListItem(int viewType, VoiceItem voiceItem) {
        this(viewType, voiceItem, null);
    }

    public VoiceListItem(int viewType, VoiceItem voiceItem, List<VoiceItem> subItems) {
        this.viewType = viewType;
        this.voiceItem = voiceItem;
        this.subItems = subItems;
    }

    public int getViewType() {
        return viewType;
    }

    public VoiceItem getVoiceItem() {
        return voiceItem;
    }

    public List<VoiceItem> getSubItems() {
        return subItems;
    }
}
