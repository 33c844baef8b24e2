/*
 * Encodes a bitmap as lossless PNG bytes through an in-memory stream and can recycle the source
 * bitmap once it has been compressed.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling happens only after compress has read the pixels, so when recycle is true the
        // caller must not touch the bitmap again.
        if (recycle){
            bitmap.recycle();
        }
        byte[] imageBytes = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBytes;
    }
}
