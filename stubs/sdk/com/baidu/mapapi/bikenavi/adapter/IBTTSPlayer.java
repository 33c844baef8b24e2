// Stand-in for the Baidu bike navi SDK interface com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer.
package com.baidu.mapapi.bikenavi.adapter;

public interface IBTTSPlayer {
    int playTTSText(String text, boolean preempt);
}
