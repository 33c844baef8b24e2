package com.baidu.navisdk.commute.ui.component.ugc;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * 上报组件
 */
public class UgcReportComponent extends CommuteUiComponent {
}
