/*
 * Reads a photo's EXIF rotation and turns a bitmap by that many degrees. The result of readDegree
 * is meant as the first argument to rotateBitmap.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * 按照片的 EXIF 方向旋转图片
 */
public class ImageRotator {

    public static int readDegree(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            // An unreadable file gives 0, which rotateBitmap treats as no rotation.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // In these cases the same object comes back, so callers can't assume they got a new
        // bitmap.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 4000x3000 bitmap turned 90 degrees comes back 3000x4000. The last argument filters the
        // result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
