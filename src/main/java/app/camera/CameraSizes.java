/*
 * Static helpers for choosing a camera output size whose width-to-height ratio is near 16:9 and
 * whose pixel count stays within a budget.
 */
package app.camera;

import android.util.Size;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RequiresApi(api = 21)
public class CameraSizes {

    /**
     * True only when width/height lies strictly between 1.68 and 1.87: 1920x1080 gives 1.78 and
     * passes, while 1440x1080 gives 1.33 and fails.
     */
    public static boolean isNearWideRatio(Size size){
        double ratio = (double) size.getWidth() / (double)size.getHeight();
        return ratio > 1.68 && ratio < 1.87;
    }


    public static Size chooseOptimalSize(Size[] choices, long max) {

        List<Size> smallSizes = new ArrayList<>();
        List<Size> arrangedChoices = new ArrayList<>(Arrays.asList(choices));
        Collections.sort(arrangedChoices, new Comparator<Size>() {
            @Override
            public int compare(Size lhs, Size rhs) {
                compareAreas(lhs.getWidth() * lhs.getHeight(), rhs.getWidth() * rhs.getHeight());
                return 0;
            }
        });

        // Returns the first near-wide size, in list order, whose area is at most max. Near-wide
        // sizes above max are collected, and the first of them is the fallback. If no size is
        // near-wide, the first choice is returned, so an empty array throws
        // IndexOutOfBoundsException.
        for (Size size : arrangedChoices){
            if (isNearWideRatio(size)){
                if ((long) size.getWidth() * size.getHeight() <= max) {
                    return size;
                } else {
                    smallSizes.add(size);
                }
            }
        }

        if (smallSizes.size() > 0){
            return smallSizes.get(0);
        } else {
            return arrangedChoices.get(0);
        }
    }

    public static int compareAreas(int lhs, int rhs) {
        return (lhs < rhs) ? -1 : (lhs == rhs ? 0 : 1);
    }

    public static int compareInts(int lhs, int rhs) {
        return (lhs < rhs) ? -1 : (lhs == rhs ? 0 : 1);
    }

}
