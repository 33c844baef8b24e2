package common;

import android.content.Context;

/**
 * Runs in Application.attachBaseContext before anything else is loaded.
 */
public class ContextInstaller {

    /**
     * From API 21 (the app's minimum) the runtime itself loads every dex file of the APK, so
     * there is nothing left to install here.
     */
    public static void install(Context base) {
    }
}
