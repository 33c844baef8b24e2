// Stand-in for the Baidu walk navi SDK interface com.baidu.mapapi.walknavi.adapter.IWTTSPlayer.
package com.baidu.mapapi.walknavi.adapter;

public interface IWTTSPlayer {
    int playTTSText(String text, boolean preempt);
}
