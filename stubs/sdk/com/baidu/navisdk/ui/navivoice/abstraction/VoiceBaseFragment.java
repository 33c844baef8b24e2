// Stand-in for the Baidu navi SDK's voice page base: builds the page from createContentView and initView, and
// keeps its host and dialog. Square mode is the full (not compact) page.
package com.baidu.navisdk.ui.navivoice.abstraction;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.navisdk.framework.AppContext;

public abstract class VoiceBaseFragment extends Fragment {
    public View rootView;
    public Dialog dialog;
    public VoiceHost voiceHost = new VoiceHost();

    public abstract View createContentView();

    public abstract void initView(View view);

    public abstract void refreshItemStates();

    public abstract String getTitle();

    public abstract Activity getHostActivity();

    public abstract boolean isCompactMode();

    public boolean isSquareMode() {
        return !isCompactMode();
    }

    public static Fragment createFragment(Class<? extends Fragment> type) {
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppContext.getInstance().context = requireContext().getApplicationContext();
        rootView = createContentView();
        initView(rootView);
        return rootView;
    }

    public VoiceHost getVoiceHost() {
        return voiceHost;
    }

    public boolean isViewCreated() {
        return rootView != null;
    }

    public void showDialog(Dialog dialog) {
        this.dialog = dialog;
        dialog.show();
    }

    public void releaseResources() {
        rootView = null;
    }

    /**
     * The stand-in posts no delayed work, so there is nothing to drop.
     */
    public void clearCallbacks() {
    }
}
