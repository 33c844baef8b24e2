// Stand-in for the Baidu navi SDK's list footer: style 1 loading, 2 nothing more, 3 failed (a tap retries).
package com.baidu.navisdk.ui.navivoice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BNVoiceLoadingButton extends TextView {
    private LoadFailListener listener;

    public interface LoadFailListener {
        void onRetry();
    }

    public BNVoiceLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null && "加载失败，点击重试".contentEquals(getText())) {
                listener.onRetry();
            }
        });
    }

    public void setLoadingStyle(int style) {
        setText(style == 1 ? "加载中..." : style == 3 ? "加载失败，点击重试" : "没有更多了");
    }

    public void setLoadFailListener(LoadFailListener listener) {
        this.listener = listener;
    }
}
