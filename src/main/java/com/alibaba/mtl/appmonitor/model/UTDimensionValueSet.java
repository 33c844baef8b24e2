/*
 * A dimension value set for UT events that adds a fixed set of UT keys and reads the event id from
 * the dimensions map. Pooling goes through RecycleManager, and the recycle hooks just defer to
 * DimensionValueSet.
 */
package com.alibaba.mtl.appmonitor.model;

import ut.UTKey;
import numbers.NumberParser;

import app.recycle.RecycleManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UTDimensionValueSet extends DimensionValueSet {

	public static final Set<UTKey> utKeys = new HashSet<UTKey>() {
		{
			add(UTKey.PAGE);
			add(UTKey.ARG1);
			add(UTKey.ARG2);
			add(UTKey.ARG3);
			add(UTKey.ARGS);
		}
	};

	public static UTDimensionValueSet create(Map<String, String> map){
		return RecycleManager.getInstance().acquire(UTDimensionValueSet.class,map);
	}

	@Override
	public void onRecycle() {
		super.onRecycle();
	}

	@Override
	public void onReuse(Object... args) {
		super.onReuse(args);
	}
			
	/**
	 * get event id from UT dimension value set
	 */
	public Integer getEventId(){
		// Returns 0, not null, when dimensions is null, the EVENTID entry is missing, or its text
		// fails to parse as an int.
		int eventId = 0;
		if (null != this.dimensions) {
			String eventIdStr = this.dimensions.get(UTKey.EVENTID.toString());
			if (eventIdStr != null) {
				try {
					eventId = NumberParser.parseInt(eventIdStr);
				} catch (NumberFormatException e) {
					eventId = 0;
				}
			}
		}
		
		return eventId;
	}

}
