/*
 * Returns a new ARGB_8888 copy of a bitmap with the current local date and time drawn in red near
 * its top-left corner; the input bitmap is left unchanged.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc 图片上添加水印的工具类
 */
public class WatermarkDrawer {
    public Bitmap addTimestampWatermark(Bitmap bitmap) {
        Bitmap tempBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = null;
        Canvas cv = new Canvas(tempBmp);
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
        String time = simpleDateFormat.format(date);

        paint = new Paint();
        paint.setColor(Color.parseColor("#FF0000"));
        paint.setTextSize(30);
        paint.setAntiAlias(true);
        cv.drawBitmap(bitmap, 0f, 0f, paint);
        // The y of 30 is the text baseline, so 30-pixel text sits just inside the top edge,
        // starting 10 pixels from the left.
        cv.drawText(time, 10, 30, paint);

        cv.save();
        cv.restore();

        return tempBmp;
    }
}
