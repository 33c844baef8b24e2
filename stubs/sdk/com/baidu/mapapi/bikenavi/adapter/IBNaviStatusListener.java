// Stand-in for the Baidu bike navi SDK interface com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBNaviStatusListener {
    void onNaviExit();
}
