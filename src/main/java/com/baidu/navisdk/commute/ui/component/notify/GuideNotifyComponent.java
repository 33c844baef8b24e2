package com.baidu.navisdk.commute.ui.component.notify;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

/**
 * 导航页通知栏位。
 */
public class GuideNotifyComponent extends CommuteUiComponent {
}
