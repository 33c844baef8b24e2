/*
 * Compresses a caller-supplied bitmap to a JPEG at quality 40, writes it under the external
 * storage temp folder and returns the new path, or null if writing failed. Before that,
 * saveCompressedBitmap reads the bounds of the image file at path, asks calculateInSampleSize for
 * a sample factor against an 880x400 target and decodes that file again; the source file is
 * removed once the JPEG is written.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 处理文件压缩
 */
public class ImageCompressor {

    /**
     * Rounds height/reqHeight and width/reqWidth and keeps the smaller, so the less oversized side
     * sets the factor. For a 4000x3000 image against 880x400 the ratios are round(7.5)=8 and
     * round(4.55)=5, giving 5. The result is 0 when one side is far below its target, e.g. height
     * 100 gives round(0.25)=0; BitmapFactory treats any value of 1 or less as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽度和目标宽度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }



    public String saveCompressedBitmap(Context context, String path, Bitmap bmp){
        int reqHeight = 400;
        int reqWidth = 880;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels;
        // calculateInSampleSize reads those fields, so this pass must come first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽度和目标宽度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        BitmapFactory.decodeFile(path, options);
        String strOutFileName = null;
        FileOutputStream fos = null;
        ByteArrayOutputStream outs = new ByteArrayOutputStream();
        // The JPEG bytes come from bmp, not from the decoded file, and are built in memory before
        // any file is opened.
        bmp.compress(Bitmap.CompressFormat.JPEG, 40, outs);
        try {
            // The name is assigned before the file is opened and is cleared again if writing
            // fails. The temp directory must already exist, and calls in the same millisecond
            // share a name.
            strOutFileName = Environment.getExternalStorageDirectory() + "/temp/" + System.currentTimeMillis() + ".jpg";

            fos = new FileOutputStream(new File(strOutFileName));
            fos.write(outs.toByteArray());
            fos.flush();
            // Closing the already closed FileOutputStream again in finally has no effect, so the
            // two closes do not conflict.
            fos.close();


        }catch (FileNotFoundException e) {

            e.printStackTrace();
            strOutFileName = null;

        }catch (IOException e) {

            e.printStackTrace();
            strOutFileName = null;

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The source file is deleted only when the write succeeded.
        File file = new File(path);
        if(strOutFileName != null && file.exists()){
            file.delete();
        }
        return strOutFileName;

    }

}
