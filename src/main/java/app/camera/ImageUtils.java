/*
 * Bitmap helpers for the camera flow. They decode a file down to a pixel budget, crop a preview
 * frame, shrink and trim, rotate, resize, and write JPEGs into the app cache's images folder.
 * Screen-dependent sizes come from DisplayUtils.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Returns the per-side divisor that brings the pixel count down to reqPixelsCount: 4000x3000
     * (12,000,000) with a budget of 3,000,000 gives sqrt(4) = 2. Images already within budget get
     * 1.
     */
    public static double computeSubsampleRatio(
            BitmapFactory.Options opt, long reqPixelsCount) {
        final long numOfPixels = opt.outWidth * opt.outHeight;
        if (numOfPixels <= reqPixelsCount)
            return 1;
        return Math.sqrt((double) numOfPixels / (double) reqPixelsCount);
    }

    public static Bitmap decodeScaledBitmap(File file, long reqPixelsCount){
        final BitmapFactory.Options o = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight. The second decodes the full image,
        // which is then scaled, so 4000x3000 with ratio 2 ends as 2000x1500.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.toString(), o);
        double subsampleRation = computeSubsampleRatio(o, reqPixelsCount);
        Bitmap image = BitmapFactory.decodeFile(file.toString());
        return Bitmap.createScaledBitmap(image,(int) (o.outWidth / subsampleRation), (int) (o.outHeight / subsampleRation), false);

    }

    public static Bitmap cropPreview(Bitmap image) {
        // Maps a fixed 896x588 window at (52,80) from a 1280x720 frame onto the image. The
        // horizontal scale is widened by 1280/(1280 minus twice the nav bar in dp). A 1280x720
        // image with a 48 dp bar gives a scale of about 1.081, x 56 and width 969, while y and
        // height stay 80 and 588.
        double scale = image.getWidth() / 1280.0
                * (1280.0 / (1280 - 2 * DisplayUtils.pxToDp(DisplayUtils.getNavigationBarHeight())));
        double scale2 = image.getHeight() / 720.0;

        return Bitmap.createBitmap(image, (int) (52.0 * scale + 0.5),
                (int) (80.0 * scale2 + 0.5), (int) (896.0 * scale + 0.5),
                (int) (588.0 * scale2 + 0.5));
    }

    public static Bitmap shrinkBitmap(Bitmap bitmap, int subsample){
        Bitmap output = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / subsample, bitmap.getHeight() / subsample, false);
        if (Build.VERSION.SDK_INT <= 19){
            return output;
        }
        // Above API 19 the top 24 dp, divided by subsample, is cut off: at density 3 and subsample
        // 2 that is 72 / 2 = 36 rows.
        int tranHeight = DisplayUtils.dpToPx(24);
        return Bitmap.createBitmap(output,0, tranHeight/subsample, output.getWidth(), output.getHeight() - tranHeight/subsample);
    }

    public static File saveBitmapToCache(Bitmap bitmap, String cachePath){
        final File cacheDir = new File(DriverApp.getInstance().getCacheDir(), "images");
        if (!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        final File cacheFile = new File(cacheDir, cachePath);
        try{
            if (cacheFile.exists()){
                cacheFile.delete();
            }
            FileOutputStream os = new FileOutputStream(cacheFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG,90,os);
                os.flush();
            } finally {
                // Once the stream is open, the input bitmap is recycled even if compressing fails.
                // The File is returned even when writing failed.
                bitmap.recycle();
                os.close();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return cacheFile;
    }

    public static Bitmap rotateToPortrait(Bitmap input){
        int width = input.getWidth();
        int height = input.getHeight();
        // Bitmaps at least as wide as tall come back as the same instance; taller ones are rotated
        // by -90 degrees, so the result is never taller than wide.
        if (width >= height) {
            return input;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            return Bitmap.createBitmap(input,0,0,width,height,matrix,true);
        }
    }

    public static Bitmap resizeBitmap(Bitmap bitmap , int newWidth, int newHeight){

        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        // Scales each axis separately, so aspect ratio is not kept: resizing 200x100 to 100x100
        // uses 0.5 horizontally and 1.0 vertically.
        float scaleWidth = ((float) newWidth) / oldWidth;
        float scaleHeight = ((float) newHeight) / oldHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth,scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
    }



}
