// Stand-in for the Baidu navi SDK's location-share group selection callback.
package com.baidu.navisdk.module.locationshare.view;

public interface GroupSelectionListener {
    void onSelectedCountChanged(int count);
}
