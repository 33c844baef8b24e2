/*
 * Member-less component registered as CommuteDistanceErrorComponent on the screen panel.
 */
package com.baidu.navisdk.commute.ui.component.distance;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

public class DistanceComponent extends CommuteUiComponent {
}
