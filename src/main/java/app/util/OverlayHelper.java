package app.util;

import android.content.Context;

/**
 * 叠加层工具，整个应用一个实例
 */
public class OverlayHelper {
    public static OverlayHelper instance;
    public Context context;

    public static synchronized OverlayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OverlayHelper();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
