/*
 * Base header for the pull-to-refresh RecyclerView: an ItemDecoration that holds a header height
 * in pixels-agnostic ints through a getter and setter.
 */
package com.baidu.navisdk.ui.widget.ptrrecyclerview.header;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:PullToRefreshRecyclerView 头布局的基类
 */
public class BaseHeader extends RecyclerView.ItemDecoration {

    public int mHeaderHeight;

    public int getHeight() {
        return mHeaderHeight;
    }

    public void setHeight(int mHeaderHeight) {
        this.mHeaderHeight = mHeaderHeight;
    }
}
