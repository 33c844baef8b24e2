/*
 * Produces a copy of a bitmap clipped to a rounded-corner shape. roundBitmap paints an opaque
 * black mask on a transparent ARGB_8888 canvas with one of the draw helpers, then draws the source
 * through SRC_IN so only pixels under the mask remain. Each helper pairs a plain rectangle with a
 * round rectangle so only some corners end up curved. The mode constants are compared by equality,
 * and any unrecognised mode rounds all four corners.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundedBitmapUtils {
    public static final int CORNER_ALL = 347120;
    public static final int CORNER_BOTTOM_RIGHT = 547120;
    public static final int CORNER_RIGHT = 647120;
    public static final int CORNER_LEFT = 747120;
    public static final int CORNER_TOP = 847120;

    public static void drawRoundCornerAll(Canvas canvas, Paint paint, int radius, int width, int height) {
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * The plain rectangle covers everything above the bottom radius band, and the round rectangle,
     * 2×radius tall, fills the bottom, so only the two bottom corners are curved.
     */
    public static void drawRoundCornerBottomRight(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(0, 0, width, height - radius);
        canvas.drawRect(rect, paint);
        RectF roundRect = new RectF(0, height - radius * 2, width, height);
        canvas.drawRoundRect(roundRect, radius, radius, paint);
    }

    /**
     * The plain rectangle covers everything right of x = radius, so only the two left corners of
     * the round rectangle stay curved.
     */
    public static void drawRoundCornerRight(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(radius, 0, width, height);
        canvas.drawRect(rect, paint);
        RectF roundRect = new RectF(0, 0, radius * 2, height);
        canvas.drawRoundRect(roundRect, radius, radius, paint);
    }

    /**
     * The plain rectangle stops radius short of the right edge, so only the two right corners of
     * the round rectangle stay curved.
     */
    public static void drawRoundCornerLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(0, 0, width - radius, height);
        canvas.drawRect(rect, paint);
        RectF roundRect = new RectF(width - radius * 2, 0, width, height);
        canvas.drawRoundRect(roundRect, radius, radius, paint);
    }

    /**
     * The plain rectangle covers everything below y = radius, so only the two top corners are
     * curved.
     */
    public static void drawRoundCornerTop(Canvas canvas, Paint paint, int radius, int width, int height) {
        Rect rect = new Rect(0, radius, width, height);
        canvas.drawRect(rect, paint);
        RectF roundRect = new RectF(0, 0, width, radius * 2);
        canvas.drawRoundRect(roundRect, radius, radius, paint);
    }

    public static Bitmap roundBitmap(int mode, Bitmap bitmap, int radius) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap _bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 创建一个和原始图片一样大小位图
            Canvas canvas = new Canvas(_bmp);// 创建带有该位图的画布
            // Clearing to fully transparent means pixels outside the mask keep alpha 0 after the
            // SRC_IN pass.
            canvas.drawARGB(0, 0, 0, 0);

            Paint paint = new Paint();
            paint.setAntiAlias(true);// 设置画笔无锯齿
            // SRC_IN keeps source pixels only where the mask has alpha, so opaque black gives full
            // coverage inside the shape, and antialiasing softens the curved edges.
            paint.setColor(0xFF000000);

            if (CORNER_BOTTOM_RIGHT == mode) {
                drawRoundCornerTop(canvas, paint, radius, width, height);
            } else if (CORNER_RIGHT == mode) {
                drawRoundCornerRight(canvas, paint, radius, width, height);
            } else if (CORNER_LEFT == mode) {
                drawRoundCornerLeft(canvas, paint, radius, width, height);
            } else if (CORNER_TOP == mode) {
                drawRoundCornerBottomRight(canvas, paint, radius, width, height);
            } else {
                drawRoundCornerAll(canvas, paint, radius, width, height);
            }

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return _bmp;
        } catch (Exception e) {
            return bitmap;
        }
    }
}
