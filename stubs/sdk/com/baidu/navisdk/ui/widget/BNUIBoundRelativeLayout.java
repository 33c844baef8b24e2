// Stand-in for the Baidu navi SDK class com.baidu.navisdk.ui.widget.BNUIBoundRelativeLayout.
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BNUIBoundRelativeLayout extends RelativeLayout {
    public BNUIBoundRelativeLayout(Context context) {
        super(context);
    }

    public BNUIBoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNUIBoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
