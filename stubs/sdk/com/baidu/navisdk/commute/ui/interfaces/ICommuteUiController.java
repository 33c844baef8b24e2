// Stand-in for the Baidu navi SDK interface com.baidu.navisdk.commute.ui.interfaces.ICommuteUiController.
package com.baidu.navisdk.commute.ui.interfaces;

public interface ICommuteUiController {
}
