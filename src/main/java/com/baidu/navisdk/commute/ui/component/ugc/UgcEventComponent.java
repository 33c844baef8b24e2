package com.baidu.navisdk.commute.ui.component.ugc;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * Description:通勤UI UgcEventComponent 容器类。
 */
public class UgcEventComponent extends CommuteUiComponent {
}
