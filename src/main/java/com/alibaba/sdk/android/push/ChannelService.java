/*
 * Extends the ACCS channel service so that start-up also broadcasts whether PushCallback reports
 * the channel initialized, sent as the extra isChannelInitialized with 1 or -1.
 */
package com.alibaba.sdk.android.push;

import android.content.Intent;

import logging.SdkLogger;

import netlog.NetworkLogger;

import callback.PushCallback;

import accs.AccsConfig;

public class ChannelService extends com.taobao.accs.ChannelService {

    public static final String INITIAL_INFO_ACTION = "channel_initial_info";
	public static final String TAG = "MPS:ChannelService";
    public SdkLogger logger = SdkLogger.getLogger(TAG);

    private void broadcastChannelInitialized() {
        Intent intent = new Intent(INITIAL_INFO_ACTION);
        intent.putExtra("isChannelInitialized", (PushCallback.isInitialized() ? 1 : -1));
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        // Both calls run before super.onCreate(), so the base service starts with AccsConfig
        // disabled and NetworkLogger initialised.
        AccsConfig.setEnabled(false);
        NetworkLogger.init();
        super.onCreate();

        broadcastChannelInitialized();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
