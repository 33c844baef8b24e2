/*
 * Member-less component that PageConfig binds to the screen panel.
 */
package com.baidu.navisdk.commute.ui.component.addrsetting;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

public class AddrSettingComponent extends CommuteUiComponent {
}
