package com.baidu.navi.location;

public class LocationTimeoutHandler$3 implements Runnable {

	public final LocationTimeoutHandler val$handler;

	public LocationTimeoutHandler$3(LocationTimeoutHandler handler) {
		this.val$handler = handler;
	}

	@Override
	public void run() {
		// Invokes only onFallback; timeout is neither triggered nor cancelled here.
		this.val$handler.onFallback();
	}
}
