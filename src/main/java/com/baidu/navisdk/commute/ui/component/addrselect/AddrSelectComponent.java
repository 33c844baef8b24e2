/*
 * Member-less component registered under the name CommuteAddrSelectorComponent on the screen
 * panel.
 */
package com.baidu.navisdk.commute.ui.component.addrselect;

import com.baidu.navisdk.commute.ui.component.CommuteUiComponent;

public class AddrSelectComponent extends CommuteUiComponent {
}
