package com.baidu.navisdk.commute.ui.component.screen;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * 导航设置组件
 */
public class NaviSettingComponent extends CommuteUiComponent {
}
