/*
 * Wipes every entry from nine private SharedPreferences files, each opened by its literal file
 * name, so the next read of any of them starts empty. Each file is cleared on its own, and no step
 * depends on another.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsCleaner {
    public static void clearPrefs(Context context) {
        // Opening a file that does not exist yet does no harm here: getSharedPreferences creates
        // it, and clearing it leaves it empty.
        SharedPreferences sharedPreferences = context.getSharedPreferences("obleBexImageUrl", Context.MODE_PRIVATE);
        //获取到Editor对象
        SharedPreferences.Editor edit = sharedPreferences.edit();
        //清空数据
        edit.clear();
        //提交修改
        edit.apply();
        // This file, carbodyLater and imagePath are cleared with commit, which writes to disk
        // before returning; its boolean result is ignored, so a failed write goes unreported.
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("carheadLater", Context.MODE_PRIVATE);
        //获取到Editor对象
        SharedPreferences.Editor edit1 = sharedPreferences1.edit();
        //清空数据
        edit1.clear();
        //提交修改
        edit1.commit();
        SharedPreferences carbodyLater = context.getSharedPreferences("carbodyLater", Context.MODE_PRIVATE);
        //获取到Editor对象
        SharedPreferences.Editor clear = carbodyLater.edit();
        //清空数据
        clear.clear();
        //提交修改
        clear.commit();
        // apply, used for the other six files, updates memory at once and writes to disk in the
        // background, so the method can return before the files are empty on disk.
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("carBodyCheckImageUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit2 = sharedPreferences2.edit();
        edit2.clear();
        edit2.apply();
        SharedPreferences sharedPreferences3 = context.getSharedPreferences("imagePath", Context.MODE_PRIVATE);
        //获取到Editor对象
        SharedPreferences.Editor edit3 = sharedPreferences3.edit();
        //清空数据
        edit3.clear();
        //提交修改
        edit3.commit();
        SharedPreferences leftImagePath1 = context.getSharedPreferences("leftImagePath", Context.MODE_PRIVATE);
        //获取到Editor对象
        SharedPreferences.Editor edit4 = leftImagePath1.edit();
        //清空数据
        edit4.clear();
        //提交修改
        edit4.apply();
        SharedPreferences rightImagePath = context.getSharedPreferences("rightImagePath", Context.MODE_PRIVATE);
        //获取到Editor对象
        SharedPreferences.Editor edit5 = rightImagePath.edit();
        edit5.clear();
        edit5.apply();
        SharedPreferences saveCodeData = context.getSharedPreferences("saveCodeData", Context.MODE_PRIVATE);
        //获取到Editor对象
        SharedPreferences.Editor edit6 = saveCodeData.edit();
        //清空数据
        edit6.clear();
        //提交修改
        edit6.apply();
        SharedPreferences jiupian = context.getSharedPreferences("jiupian", Context.MODE_PRIVATE);
        //获取到Editor对象
        SharedPreferences.Editor edit7 = jiupian.edit();
        //清空数据
        edit7.clear();
        //提交修改
        edit7.apply();

    }

}
