/*
 * A text view showing five star characters, where star i is filled when i is at most the rounded
 * mark; e.g. 3.5 rounds to 4, giving four filled and one empty.
 */
package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Five stars, as many filled as the mark rounds to.
 */
public class StarBar extends AppCompatTextView {

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStarMark(0);
    }

    public void setStarMark(float mark) {
        StringBuilder stars = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            stars.append(i <= Math.round(mark) ? '★' : '☆');
        }
        setText(stars);
    }
}
