/*
 * Container that lets a child such as a map keep a drag inside a scroll view. On every intercept
 * check it tells the stored ScrollView whether it may intercept. setScrollView must be called
 * before any touch arrives.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 自定义容器:实现将事件统一交给child的dispatchTouch()处理
 *
 */

public class MapContainer extends RelativeLayout {
    public ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //当手指松开时，让父ScrollView重新拿到触摸权
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            //当手指按下或者滑动时，通知父ScrollView不许拦截，将所有触摸事件分发给地图
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Never intercepts, so events always pass on to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes events no child handled, so later events of the gesture still reach this
        // container.
        return true;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

}
