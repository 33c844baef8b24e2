/*
 * A vertical layout whose first child is a handle: tapping it flips the expanded flag through
 * setExpanded, which shows or hides every later child and then tells the optional listener.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可收起的面板：第一个子View是把手，点击把手展开或收起其余子View
 */
public class Panel extends LinearLayout {
    public PanelListener listener;
    public boolean expanded = true;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attached after inflation, when the children exist; the panel needs at least one child.
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded, true);
            }
        });
    }

    public void setOnPanelListener(PanelListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean open, boolean animate) {
        expanded = open;
        // Installed before the visibility changes so they animate; null makes them instant.
        setLayoutTransition(animate ? new LayoutTransition() : null);
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
        // Fires on every call, even when the state did not change.
        if (listener != null) {
            if (open) {
                listener.onPanelExpanded(this);
            } else {
                listener.onPanelCollapsed(this);
            }
        }
    }

    public interface PanelListener {
        void onPanelCollapsed(Panel panel);

        void onPanelExpanded(Panel panel);
    }
}
