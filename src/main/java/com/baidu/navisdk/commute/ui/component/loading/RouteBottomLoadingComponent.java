/*
 * Member-less component that PageConfig binds to the bottom panel.
 */
package com.baidu.navisdk.commute.ui.component.loading;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

public class RouteBottomLoadingComponent extends CommuteUiComponent {
}
