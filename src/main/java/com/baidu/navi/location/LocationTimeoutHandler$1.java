package com.baidu.navi.location;

public class LocationTimeoutHandler$1 implements Runnable {

	public final LocationTimeoutHandler val$handler;

	public LocationTimeoutHandler$1(LocationTimeoutHandler handler) {
		this.val$handler = handler;
	}

	@Override
	public void run() {
		// Invokes only onTimeout; fallback is neither triggered nor cancelled here.
		this.val$handler.onTimeout();
	}
}
