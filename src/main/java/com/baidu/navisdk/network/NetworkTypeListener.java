/*
 * Callback that receives the new network type as a NetworkType constant.
 */
package com.baidu.navisdk.network;

public interface NetworkTypeListener {

	/**
	 *网络状态变更
	 * @param networkType
	 */
	public void onNetworkTypeChanged(@NetworkType int networkType);
}
