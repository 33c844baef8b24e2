// Stand-in for the Baidu navi SDK's voice page host: the host's own custom voice and the extras pages leave it.
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.model.VoiceItem;

import java.util.HashMap;
import java.util.Map;

public class VoiceHost {
    public VoiceItem customVoiceItem;
    public final Map<String, String> extras = new HashMap<>();

    public VoiceItem getCustomVoiceItem() {
        return customVoiceItem;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }
}
