// Stand-in for the Baidu walk navi SDK interface com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener.
package com.baidu.platform.comapi.walknavi;

public interface WalkNaviModeSwitchListener {
    void onSuccess();

    void onFailed();
}
