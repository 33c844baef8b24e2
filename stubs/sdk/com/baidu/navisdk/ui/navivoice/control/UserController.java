// Stand-in for the Baidu navi SDK's personal voice controller: the user's own recorded voice is kept in memory
// ({@link #myVoice}).
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.ui.navivoice.abstraction.UserView;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceHost;
import com.baidu.navisdk.ui.navivoice.listener.VoicePlayListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItem;

public class UserController extends VoiceController {
    public static VoiceItem myVoice;
    public final VoicePlayListener auditionListener = playListener;
    private final UserView userView;

    public UserController(Context context, VoiceHost host, UserView view) {
        super(view);
        userView = view;
    }

    public void init() {
        loadData();
    }

    public void loadData() {
        userView.setCurrentVoice(myVoice);
        userView.refreshGrids();
    }

    public void refreshGridData() {
        userView.refreshGrids();
    }

    public void deleteVoice(String id) {
        downloaded.remove(id);
        if (myVoice != null && TextUtils.equals(id, myVoice.id)) {
            myVoice = null;
        }
        userView.onVoiceDeleted(id);
    }

    @Override
    void onUsed(VoiceItem item) {
        userView.onVoiceSelectedChanged(item.id, 1, false);
    }
}
