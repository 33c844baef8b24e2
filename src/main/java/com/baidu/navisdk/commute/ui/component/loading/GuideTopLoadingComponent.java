package com.baidu.navisdk.commute.ui.component.loading;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * 导航页loading状态
 */
public class GuideTopLoadingComponent extends CommuteUiComponent {
}
