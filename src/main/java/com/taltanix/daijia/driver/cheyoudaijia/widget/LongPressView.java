/*
 * Detects a one-second long press anywhere over the layout and fires performLongClick.
 * dispatchTouchEvent records the down point and posts longPressTask, and later moves and the
 * release set flags that the task checks when it runs. It never calls super.dispatchTouchEvent and
 * always returns true, so child views receive no touch events.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 这个类用来派送长按事件
 *
 */

public class LongPressView extends RelativeLayout {

    /**
     * Down position in this view's coordinates, compared against each move.
     */
    public int downX;
    public int downY;
    public static final int TOUCH_SLOP = 20;// 默认允许的误差范围
    /**
     * Counts pending long-press tasks: each down adds one and each task run subtracts one.
     */
    public int counter;// 累计器,判断是否为长按事件
    public boolean released;
    public boolean moved;

    public LongPressView(Context context) {
        super(context);
    }

    public LongPressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LongPressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 判断是否有移动
                if (!moved) {
                    int deltaX = downX - x;
                    int deltaY = downY - y;
                    int distance = Math.abs(deltaX);
                    int distance2 = Math.abs(deltaY);
                    // Moving more than 20 px on either axis marks the touch as moved; the flag
                    // stays set until the next down.
                    if (distance > TOUCH_SLOP || distance2 > TOUCH_SLOP) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                counter++;
                released = false;
                moved = false;
                postDelayed(longPressTask, 1000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                released = true;
                break;
        }
        return true;
    }

    public Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            System.out.println("thread");
            System.out.println("mCounter--->>>" + counter);
            System.out.println("isReleased--->>>" + released);
            System.out.println("isMoved--->>>" + moved);
            counter--;
            // Only the task of the latest down can fire. Two downs within a second leave the
            // counter at 2, so the first task drops it to 1 and does nothing, and the second drops
            // it to 0 and checks the flags.
            if (counter <= 0 && !released && !moved) {
                performLongClick();
            }
        }
    };
}
