package com.baidu.navisdk.commute.ui.component.routetab;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * Description:通勤UI GuideTabComponent 容器类。
 * 导航态底部页签
 */
public class GuideTabComponent extends CommuteUiComponent {
}
