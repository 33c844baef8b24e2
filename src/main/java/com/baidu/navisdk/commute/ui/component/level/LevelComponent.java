/*
 * Member-less component that PageConfig binds to the center panel.
 */
package com.baidu.navisdk.commute.ui.component.level;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

public class LevelComponent extends CommuteUiComponent {
}
