/*
 * ViewPager that treats a view whose class name is exactly the map view class as able to scroll,
 * so the pager leaves drags over it to the map.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MapViewPager extends ViewPager {

    public MapViewPager(Context context) {
        super(context);
    }

    public MapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // An exact name match, so subclasses of the map view fall through to the default check.
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")) {
            //对百度地图滑动事件的处理：如果一个MapView存在于ViewPager中，则在百度地图上的滑动事件均由地图ChildView自己处理
            //ViewPager本身不处理任何滑动事件
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
