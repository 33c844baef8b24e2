/*
 * Resolves a temp folder under the app's external files folder, falling back to internal storage,
 * and creates it on demand.
 */
package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

import java.io.File;

/**
 * The app's working folders.
 */
public class StorageDirs {

    public static String getTempDir() {
        File base = DriverApp.getInstance().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (base == null) {
            base = DriverApp.getInstance().getFilesDir();
        }
        return new File(base, "temp").getAbsolutePath();
    }

    public static void createDirs() {
        new File(getTempDir()).mkdirs();
    }
}
