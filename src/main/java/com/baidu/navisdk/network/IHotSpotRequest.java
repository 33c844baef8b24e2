/*
 * Declares a request that takes a callback; the nested callback interface and state annotation
 * declare no members.
 */
package com.baidu.navisdk.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IHotSpotRequest {

	
	public void setCallback(HotSpotCallback callback);
	
	/**
	 * Class retention keeps this out of runtime reflection.
	 */
	@Retention(RetentionPolicy.CLASS)
	public @interface HotSpotState {
	}
	
	public interface HotSpotCallback {
	}
}
