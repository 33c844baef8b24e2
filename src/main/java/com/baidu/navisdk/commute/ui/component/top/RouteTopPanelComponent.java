package com.baidu.navisdk.commute.ui.component.top;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * Description:通勤UI RouteTopPanelComponent 容器类。
 */
public class RouteTopPanelComponent extends CommuteUiComponent {
}
