/*
 * Returns human-readable size strings for the free space on the internal data partition and for
 * available versus total system RAM, both formatted by Android's Formatter.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import androidx.annotation.RequiresApi;

public class StorageMemoryUtils {

    public static final int TYPE_STORAGE = 0;
    public static final int TYPE_MEMORY = 1;


    @RequiresApi(api = 18)
    public static String getAvailableStorage(Context context) {

        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Free bytes are available blocks times block size, both longs, so large partitions do not
        // overflow int; these long getters need API 18.
        return Formatter.formatFileSize(context, stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
    }

    public static String getMemoryUsage(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);

        long totalMemory = info.totalMem;
        // Available memory comes first, so the text reads like "1.2 GB/3.8 GB" after the fixed
        // label.
        String stotalMemory = Formatter.formatFileSize(context, info.availMem) + "/" + Formatter.formatFileSize(context, totalMemory);
        return "可用/总共：" + stotalMemory;
    }

}
