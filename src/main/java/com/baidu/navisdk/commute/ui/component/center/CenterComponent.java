/*
 * Commute UI component that carries a CenterPanel. getPanel returns whatever was assigned to the
 * public field, or null if nothing was.
 */
package com.baidu.navisdk.commute.ui.component.center;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;
import com.baidu.navisdk.commute.ui.panel.center.CenterPanel;

/**
 * Description:通勤UI CenterComponent 容器类。
 */
public class CenterComponent extends CommuteUiComponent {

    public CenterPanel panel;

    public CenterPanel getPanel() {
        return panel;
    }
}
