/*
 * Holds one component's configuration: its name, enabled flag, the class to instantiate and the
 * panel it is bound to.
 */
package com.baidu.navisdk.commute.ui.config;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

public class ComponentConfig {

    // 组件名
    public String name;
    // 是否启用组件
    public boolean enabled;
    // 组件clz
    public Class<? extends CommuteUiComponent> componentClass;
    // 父面板
    public PanelConfig parentPanel;

    public ComponentConfig(String name, Class<? extends CommuteUiComponent> componentClass, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.componentClass = componentClass;
    }

    @Override
    public String toString() {
        // parentPanel is dereferenced here, so the config must have been bound to a panel before
        // it is printed.
        return "Component{" +
                "name='" + name + '\'' +
                ", isEnable=" + enabled +
                ", parentPanel=" + parentPanel.name +
                '}';
    }
}
