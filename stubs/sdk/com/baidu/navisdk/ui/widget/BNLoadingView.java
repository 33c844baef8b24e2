// Stand-in for the Baidu navi SDK's loading view: state 1 loading, 2 loaded (hidden), 3 failed with a retry.
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BNLoadingView extends FrameLayout {
    public int state;
    private final TextView text;
    private String errorText = "加载失败";
    private View.OnClickListener retry;

    public BNLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    public void resetBottomLoadtab(int state) {
        this.state = state;
        setVisibility(state == 2 ? GONE : VISIBLE);
        text.setText(state == 1 ? "加载中..." : errorText + "点击重试");
        text.setOnClickListener(state == 3 ? retry : null);
    }

    public void setErrorViewText(String text, boolean showRetry) {
        errorText = text;
    }

    public void setErrorRepeatBtnListener(View.OnClickListener listener) {
        retry = listener;
    }
}
