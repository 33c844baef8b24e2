/*
 * Helpers around the legacy android.hardware.Camera API: opening the default camera without
 * throwing, starting autofocus, and handing ratio-filtered preview sizes to a callback.
 */
package app.camera;

import android.hardware.Camera;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

    /**
     * Returns null instead of propagating when Camera.open throws, so callers must check the
     * result.
     */
    public static @Nullable Camera openCamera(){
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e){
            e.printStackTrace();
        }
        return camera;
    }

    public static void triggerAutoFocus(Camera camera){
        try {
            // A null camera makes this throw a NullPointerException, which the catch below also
            // swallows.
            camera.autoFocus(null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Inner, non-static class, so each instance needs an enclosing CameraUtils; selectSizes passes
     * every chosen size through dispatchSize.
     */
    public abstract class SizeCallback{

        public void dispatchSize(Camera.Size size){
            onSizeSelected(size);
        }


        public abstract void onSizeSelected(Camera.Size size);
    }

    public static boolean isNearWideRatio(Camera.Size size){
        double ratio = (double) size.width / (double)size.height;
        return ratio > 1.68 && ratio < 1.87;
    }

    public static int compareAreas(int lhs, int rhs) {
        return (lhs < rhs) ? -1 : (lhs == rhs ? 0 : 1);
    }

    /**
     * Sorts the caller's list in place by ascending area. Then, for every near-wide size, it calls
     * back once. The callback gets that size while no size has exceeded the limit (maxPixel if max
     * is true, else 1920*1080 = 2,073,600), and otherwise the first size that did. For 1280x720,
     * 1920x1080 and 2560x1440 with max false, it dispatches 1280x720, 1920x1080, then 2560x1440.
     */
    public void selectSizes(boolean max, List<Camera.Size> sizeList, SizeCallback sizeCallback, long maxPixel){
        List<Camera.Size> smallSizes = new ArrayList<>();

        Collections.sort(sizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return compareAreas(lhs.width * lhs.height, rhs.width * rhs.height);
            }
        });

        for (Camera.Size size : sizeList){
            if (isNearWideRatio(size)){
                boolean selected = max ?
                        (long) size.width * size.height <= maxPixel :
                        (long) size.width * size.height <= 1920 * 1080;
                if (!selected) {
                    smallSizes.add(size);
                }
                if (smallSizes.size() > 0){
                    sizeCallback.dispatchSize(smallSizes.get(0));
                } else {
                    sizeCallback.dispatchSize(size);
                }
            }
        }


    }


}
