/*
 * Draws a fixed A-to-Z column and reports the letter under the finger while the column is pressed
 * or dragged. The letter is also mirrored into an optional TextView, which is hidden on release or
 * cancel. onDraw and onTouchEvent split the height into the same equal cells, so the drawn letter
 * and the reported letter line up.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.txply;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引栏：按下或滑过一个字母时回调该字母，并在 textViewDialog 中放大显示
 */
public class SideBar extends View {
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public OnLetterTouchedListener listener;
    public TextView textViewDialog;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterTouchedChangeListener(OnLetterTouchedListener listener) {
        this.listener = listener;
    }

    public void setTextViewDialog(TextView textViewDialog) {
        this.textViewDialog = textViewDialog;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With a height of 520, each cell is 20 px, text is 14 px, and 'A' sits on baseline 16
        // while 'Z' sits on 516.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textViewDialog != null) textViewDialog.setVisibility(GONE);
            return true;
        }
        // Maps y to a cell and clamps the result. With height 520, y = 105 gives 5.25, so 'F'; a
        // drag above or below the bar gives 'A' or 'Z', and max(1, height) keeps the value finite
        // before layout.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() * LETTERS.length / Math.max(1, getHeight()))));
        if (textViewDialog != null) {
            textViewDialog.setText(LETTERS[index]);
            textViewDialog.setVisibility(VISIBLE);
        }
        if (listener != null) listener.onLetterTouched(LETTERS[index]);
        // Returning true for the down event keeps the move events coming. The listener fires on
        // every move, so it can receive the same letter several times in a row.
        return true;
    }

    public interface OnLetterTouchedListener {
        void onLetterTouched(String letter);
    }
}
