// Stand-in for AppMonitor's DimensionSet: the dimension names an event requires.
package com.alibaba.mtl.appmonitor.model;

import java.util.Arrays;
import java.util.List;

public class DimensionSet {
    private final List<String> names;

    public DimensionSet(String... names) {
        this.names = Arrays.asList(names);
    }

    public boolean isValid(DimensionValueSet values) {
        return values != null && values.dimensions.keySet().containsAll(names);
    }
}
