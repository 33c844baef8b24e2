// Stand-in for the Baidu bike navi SDK interface com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
