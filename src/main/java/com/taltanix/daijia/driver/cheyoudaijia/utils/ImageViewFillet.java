/*
 * Clips the image to a rounded rectangle before the normal ImageView drawing, so the picture's
 * corners are cut with a fixed radius.
 */
package com.taltanix.daijia.driver.cheyoudaijia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class ImageViewFillet extends ImageView {
    public Path path = new Path();

    public ImageViewFillet(Context context) {
        super(context);
    }

    public ImageViewFillet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 10 dp converted to pixels, for example 30 px on a screen of density 3.0.
        float radius = 10 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
