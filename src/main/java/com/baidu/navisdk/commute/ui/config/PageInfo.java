/*
 * Root of the commute config tree, holding its panels by name in insertion order.
 */
package com.baidu.navisdk.commute.ui.config;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

public class PageInfo {

    public LinkedHashMap<String, PanelConfig> panelMap = new LinkedHashMap<>();
    // 界面名字
    public String name;

    public PageInfo(@NonNull String name) {
        this.name = name;
    }

    public void addPanel(@NonNull PanelConfig panelConfig) {
        // A panel whose name matches an earlier one replaces it in the map but keeps the earlier
        // position.
        panelMap.put(panelConfig.name, panelConfig);
    }

    @Override
    public String toString() {
        return "Page{" +
                "name='" + name + '\'' +
                ", mPanelMaps=" + panelMap +
                '}';
    }
}
