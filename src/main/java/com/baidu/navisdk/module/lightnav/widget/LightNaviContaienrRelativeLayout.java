/*
 * Relative layout container that lets one registered callback see every touch event that reaches
 * it, including events meant for its children, without changing normal dispatch.
 */
package com.baidu.navisdk.module.lightnav.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.navisdk.ui.widget.BNUIBoundRelativeLayout;

public class LightNaviContaienrRelativeLayout extends BNUIBoundRelativeLayout {

    public TouchCallBack touchCallback;

    public LightNaviContaienrRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LightNaviContaienrRelativeLayout(Context context) {
        super(context);
    }

    public LightNaviContaienrRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The callback sees each event before the children do, and only while this view and all
        // its ancestors are visible. Its boolean result is ignored, so it cannot consume or block
        // the event.
        if (touchCallback != null && isShown()) {
            touchCallback.onTouch(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * 设置回调
     */
    public void setOnTouchCallBack(TouchCallBack touchCallBack) {
        touchCallback = touchCallBack;
    }

    /**
     * 触摸事件的监听回调
     */
    public interface TouchCallBack {
        boolean onTouch(MotionEvent motionEvent);
    }
}
