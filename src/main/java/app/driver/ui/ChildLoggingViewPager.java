/*
 * A ViewPager that can also serve as a touch listener, logging its own children on each touch
 * event it receives.
 */
package app.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util.LogUtil2;

public class ChildLoggingViewPager extends ViewPager implements View.OnTouchListener {
    public ChildLoggingViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ignores v and walks this pager's own children, logging the count and each child's class
     * name; returning false leaves the event unconsumed so normal handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        for (int i=0; i<this.getChildCount(); ++i)
        {
            LogUtil2.debug("childViewSize", "" + this.getChildCount());
            View childView = this.getChildAt(i);
            LogUtil2.debug("childView", childView.getClass().getName());
        }
        return false;
    }

    public ChildLoggingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
