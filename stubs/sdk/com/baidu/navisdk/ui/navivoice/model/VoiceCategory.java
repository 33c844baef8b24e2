// Stand-in for the Baidu navi SDK's custom-voice category: a tab title, its list URL and its voices.
package com.baidu.navisdk.ui.navivoice.model;

import java.util.ArrayList;
import java.util.List;

public class VoiceCategory {
    public String title;
    public String url;
    public boolean selected;
    public List<VoiceItem> voices = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
