package com.baidu.navi.location;

public class LocationTimeoutHandler$2 implements Runnable {

	public final LocationTimeoutHandler val$handler;

	public LocationTimeoutHandler$2(LocationTimeoutHandler handler) {
		this.val$handler = handler;
	}

	@Override
	public void run() {
		// Removes both queued runnables before calling the callbacks directly, so each runs once
		// here rather than again later; timeout precedes fallback.
		LocationTimeoutHandler.getHandler(this.val$handler).removeCallbacks(
				LocationTimeoutHandler.getTimeoutRunnable(this.val$handler));
		LocationTimeoutHandler.getHandler(this.val$handler).removeCallbacks(
				LocationTimeoutHandler.getFallbackRunnable(this.val$handler));
		this.val$handler.onTimeout();
		this.val$handler.onFallback();
	}
}
