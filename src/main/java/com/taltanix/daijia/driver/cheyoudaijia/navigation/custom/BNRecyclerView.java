/*
 * Sizes a RecyclerView to fill the BNScrollLayout that contains it. On attach it registers itself
 * with the nearest BNScrollLayout ancestor and adds a global-layout listener. On each layout, that
 * listener sets the view's height to the ancestor's measured height minus its topOffset, minus the
 * first child of a LinearLayout parent, minus 15 dp.
 */
package com.taltanix.daijia.driver.cheyoudaijia.navigation.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

/**
 * 高度随外层 BNScrollLayout 调整的导航列表
 */

public class BNRecyclerView extends RecyclerView {
    /**
     * Created once by adjustHeight in the constructor, so the same instance is added on attach and
     * removed on detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public BNRecyclerView(Context context) {
        this(context, null);
    }

    public BNRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BNRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout listener is added while the view is attached, so the height is recomputed on
        // every global layout of its window.
        adjustHeight(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        ViewParent parent = getParent();
        // Walks up the parents and links only the nearest BNScrollLayout; if none is found,
        // nothing is registered.
        while (parent != null) {
            if (parent instanceof BNScrollLayout) {
                ((BNScrollLayout) parent).setAssociatedRecyclerView(this);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }


    private void adjustHeight(Context context) {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = getLayoutParams();

                ViewParent directParent = getParent();
                ViewParent outParent = directParent;
                // If no BNScrollLayout ancestor exists, the loop ends with params unchanged and
                // setLayoutParams is still called with them.
                while (outParent != null) {
                    if (!(outParent instanceof BNScrollLayout)) {
                        outParent = outParent.getParent();
                        continue;
                    }

                    // 直接父布局为 LinearLayout 时，减去其第一个子 View 的高度
                    int paddingHeight = 0;
                    if (directParent instanceof LinearLayout) {
                        paddingHeight = ((LinearLayout) directParent).getChildAt(0).getMeasuredHeight();
                    }

                    BNScrollLayout outParentTemp = (BNScrollLayout) outParent;
                    // For example, with an ancestor 1200 px tall, topOffset 300, a LinearLayout
                    // first child 100 px high, and 15 dp converting to 45 px, the height is 1200 -
                    // 300 - 100 - 45 = 755.
                    int height = outParentTemp.getMeasuredHeight() - outParentTemp.topOffset - paddingHeight;
                    int heightOffset = DensityUtils.dpToPx(context, 15.0F);
                    height = height - heightOffset;
                    // Returning when the height already matches skips setLayoutParams, which would
                    // request another layout and fire this listener again.
                    if (params.height == height) {
                        return;
                    }
                    params.height = height;
                    break;
                }
                setLayoutParams(params);
            }
        };
    }


}
