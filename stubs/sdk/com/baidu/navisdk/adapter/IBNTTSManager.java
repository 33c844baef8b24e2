// Stand-in for the Baidu navi SDK interface com.baidu.navisdk.adapter.IBNTTSManager.
package com.baidu.navisdk.adapter;

public interface IBNTTSManager {
    void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener);

    interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String speechId);

        void onPlayError(int code, String message);
    }
}
