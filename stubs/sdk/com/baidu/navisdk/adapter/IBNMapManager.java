// Stand-in for the Baidu navi SDK interface com.baidu.navisdk.adapter.IBNMapManager.
package com.baidu.navisdk.adapter;

import android.view.ViewGroup;

public interface IBNMapManager {
    void attach(ViewGroup container);

    void detach(ViewGroup container);

    void onResume();

    void onPause();
}
