// Stand-in for the Baidu walk navi SDK interface com.baidu.mapapi.walknavi.adapter.IWEngineInitListener.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
