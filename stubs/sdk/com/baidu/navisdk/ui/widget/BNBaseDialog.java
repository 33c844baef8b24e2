// Stand-in for the Baidu navi SDK's dialog base: only its button listener type is used.
package com.baidu.navisdk.ui.widget;

public class BNBaseDialog {

    public interface OnNaviClickListener {
        void onClick();
    }
}
