// Stand-in for the Baidu navi SDK's voice page scroller: a vertical layout that keeps the height of its top part.
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BNVoiceCustomScrollView2 extends LinearLayout {
    public int topHeight;

    public BNVoiceCustomScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }
}
