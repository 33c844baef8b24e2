package com.taltanix.daijia.driver.cheyoudaijia.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Always reports focus, so a marquee ellipsize keeps scrolling without the view being focused.
 */
public class ForcedTextView extends AppCompatTextView
{
    public ForcedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean isFocused()
    {
        return true;
    }
}
