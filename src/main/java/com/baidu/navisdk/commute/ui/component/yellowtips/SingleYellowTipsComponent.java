package com.baidu.navisdk.commute.ui.component.yellowtips;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * 单条黄条提示。
 */
public class SingleYellowTipsComponent extends CommuteUiComponent {
}
