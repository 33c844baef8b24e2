// Stand-in for the Baidu navi SDK class com.baidu.navisdk.commute.ui.panel.center.CenterPanel.
package com.baidu.navisdk.commute.ui.panel.center;

public class CenterPanel {
}
