package com.baidu.navisdk.commute.ui.config;

import i.j0_2;

import java.util.LinkedHashMap;

public class PageInfo {

    /**
     * Keyed by panel name in insertion order. Re-adding a name replaces the value but keeps its
     * original position.
     */
    public LinkedHashMap<String, PanelConfig> panelMap = new LinkedHashMap<>();
    // 界面名字
    public String name;

    public PageInfo(@j0_2 String name) {
        this.name = name;
    }

    public void addPanel(@j0_2 PanelConfig panelConfig) {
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
