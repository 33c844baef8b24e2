package com.baidu.navisdk.commute.ui.component.routetab;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * Description:通勤UI RouteTabComponent 容器类。
 * 路线态底部页签
 */
public class RouteTabComponent extends CommuteUiComponent {
}
