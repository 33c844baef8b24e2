// Stand-in for the Baidu navi SDK's voice square data: recommended and event voices, the voice list (the
// download rows), and for the compact page its sort order and voices from outside the square.
package com.baidu.navisdk.ui.navivoice.model;

import java.util.ArrayList;
import java.util.List;

public class VoiceListData {
    public List<VoiceItem> voices = new ArrayList<>();
    public List<VoiceItem> recommendItems = new ArrayList<>();
    public List<VoiceItem> eventItems = new ArrayList<>();
    public List<String> sortIds;
    public List<VoiceItem> extraVoices;

    public List<VoiceItem> getVoices() {
        return voices;
    }

    public void setVoices(List<VoiceItem> voices) {
        this.voices = voices;
    }

    public List<String> getSortIds() {
        return sortIds;
    }

    public void setSortIds(List<String> sortIds) {
        this.sortIds = sortIds;
    }

    public List<VoiceItem> getExtraVoices() {
        return extraVoices;
    }

    public void setExtraVoices(List<VoiceItem> extraVoices) {
        this.extraVoices = extraVoices;
    }

    public List<VoiceItem> getRecommendItems() {
        return recommendItems;
    }

    public List<VoiceItem> getEventItems() {
        return eventItems;
    }

    public List<VoiceItem> getDownloadItems() {
        return voices;
    }

    public boolean containsVoice(String id) {
        return VoiceItem.findById(voices, id) != null;
    }
}
