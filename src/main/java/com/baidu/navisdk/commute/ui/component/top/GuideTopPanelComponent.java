package com.baidu.navisdk.commute.ui.component.top;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * Description:通勤UI GuideTopPanelComponent 容器类。
 */
public class GuideTopPanelComponent extends CommuteUiComponent {
}
