/*
 * Configuration of one panel: its name, enabled flag, owning page and its component configs keyed
 * by name in the order they were added.
 */
package com.baidu.navisdk.commute.ui.config;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

public class PanelConfig {

    // 父页面
    public PageInfo parentPage;
    // 面板名字
    public String name;
    // 组件集合
    public LinkedHashMap<String, ComponentConfig> componentMap = new LinkedHashMap<>();
    // 是否启用面板
    public boolean enabled;

    public PanelConfig(String name, boolean isEnabled) {
        this.name = name;
        this.enabled = isEnabled;
    }

    public void addComponent(@NonNull ComponentConfig componentConfig) {
        // Adding a component whose name already exists replaces the earlier entry in place.
        componentMap.put(componentConfig.name, componentConfig);
    }

    @Override
    public String toString() {
        // Needs parentPage to be set, as bindPanel does, since its name is read here; each nested
        // component config is printed through its own toString.
        return "Panel{" +
                "name='" + name + '\'' +
                ", isEnable=" + enabled +
                ", parentPage=" + parentPage.name +
                ", mComponentMap=" + componentMap +
                '}';
    }
}
