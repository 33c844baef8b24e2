// Stand-in for AppMonitor's DimensionValueSet: pooled dimension names and values.
package com.alibaba.mtl.appmonitor.model;

import app.recycle.Recyclable;

import java.util.HashMap;
import java.util.Map;

public class DimensionValueSet implements Recyclable {
    public Map<String, String> dimensions = new HashMap<>();

    @Override
    public void onRecycle() {
        dimensions.clear();
    }

    /**
     * Takes the dimensions from a Map given as the first argument.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onReuse(Object... args) {
        if (args.length > 0 && args[0] instanceof Map) {
            dimensions.putAll((Map<String, String>) args[0]);
        }
    }
}
