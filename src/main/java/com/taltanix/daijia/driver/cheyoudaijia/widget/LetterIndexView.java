/*
 * Vertical side index of 28 equal-height labels ("!", "#" and A to Z) that reports which label the
 * finger is over. buildIndex must be called once with a listener before use; the constructors only
 * store the context. While touching, the bar turns grey with white text. Each down or move maps
 * the y position to a label and calls onLetterChanged, and release or cancel restores the look and
 * calls onTouchReleased.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.AppUtil;

/**
 * 字母索引条
 *
 */
public class LetterIndexView extends LinearLayout {

    public Context context;

    //28个索引("!"、"#"和26个字母)的显示
    public TextView[] letterViews = new TextView[28];


    public OnLetterChangeListener listener;

    public LetterIndexView(Context context) {
        super(context);
        this.context = context;
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void setTextColor(int color) {
        for (int i = 0; i < 28; i++) {
            letterViews[i].setTextColor(color);
        }
    }

    public void buildIndex(final OnLetterChangeListener listener) {
        this.listener = listener;

        //初始化
        this.setBackgroundColor(AppUtil.getColor(R.color.transparent));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        for (int i = 0; i < 28; i++) {
            letterViews[i] = new TextView(context);
            letterViews[i].setGravity(Gravity.CENTER);
            // Code 63 + i puts index 2 at 'A' (65) and index 27 at 'Z' (90). Indices 0 and 1 get
            // "!" and "#" instead.
            char letter = (char) (63 + i);
            if (i == 0) {
                letterViews[i].setText("!");
            } else if (i == 1) {
                letterViews[i].setText("#");
            } else
                letterViews[i].setText("" + letter);
            letterViews[i].setPadding(10, 0, 10, 0);
            letterViews[i].setBackgroundColor(0x00FF0000);
            letterViews[i].setTextSize(12);
            letterViews[i].setTextColor(Color.BLACK);
            // Zero height with weight 1 splits the bar's height evenly among the 28 labels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
            params.weight = 1;
            letterViews[i].setLayoutParams(params);
            this.addView(letterViews[i]);
        }

        //添加点击事件
        this.setOnTouchListener(new OnTouchListener() {
            int touchY;
            int viewHeight;
            String letter;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down falls through to move, so the first touch already reports a letter.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //touch时显示更深的颜色
                        setTextColor(Color.WHITE);
                        LetterIndexView.this.setBackgroundColor(AppUtil.getColor(R.color.ff7c7c7c));
                    case MotionEvent.ACTION_MOVE:
                        touchY = (int) event.getY();
                        viewHeight = getHeight();
                        //根据触摸位置计算索引
                        int location = ((int) (touchY * 28f / viewHeight));
                        if (location == 0) {
                            letter = "!";
                        } else if (location == 1) {
                            letter = "#";
                        } else if (location > 0 && location <= 27) {
                            letter = String.valueOf((char) (location + 63));
                        }
                        if (listener != null) {
                            listener.onLetterChanged(letter);
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        LetterIndexView.this.setBackgroundColor(AppUtil.getColor(R.color.transparent));
                        if (listener != null) {
                            listener.onTouchReleased();
                        }
                        setTextColor(Color.BLACK);
                        return true;
                }
                // Every action is consumed, so the bar keeps getting the rest of the gesture.
                return true;
            }
        });
    }

    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);

        void onTouchReleased();
    }
}
