/*
 * A FrameLayout that only holds state: a public top offset and a RecyclerView reference that other
 * code sets and reads. It adds no drawing, measuring or touch handling of its own.
 */
package com.taltanix.daijia.driver.cheyoudaijia.navigation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可上下拖动的导航面板；topOffset 为面板展开时距顶部的距离
 */
public class BNScrollLayout extends FrameLayout {
    public int topOffset;
    public RecyclerView associatedRecyclerView;

    public BNScrollLayout(Context context) {
        super(context);
    }

    public BNScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAssociatedRecyclerView(RecyclerView recyclerView) {
        this.associatedRecyclerView = recyclerView;
    }
}
