/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it logs the
 * throwable, prints a plain-text report, may post the throwable to the crash-reporting SDK, and
 * clears driver data, then hands off to the handler it replaced. driverApp is a static shared by
 * every instance and is filled once from DriverApp.getInstance(); posting and data clearing both
 * need it to be non-null.
 */
package app.util;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.tencent.bugly.crashreport.CrashReport;

import app.config.AppConfig;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static DriverApp driverApp = null;

    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context ctx) {
        // When AppConfig reports enabled, nothing is installed: defaultHandler stays null and this
        // instance is never registered.
        if (AppConfig.getInstance().isEnabled()) {
            return;
        }
        if (driverApp == null) {
            driverApp = DriverApp.getInstance();
        }
        installHandler();
    }

    /**
     * The report lists the device, an optional driver line, the app version and the crash time,
     * then the throwable and every cause in its chain, each formatted by formatThrowable.
     */
    private String buildCrashReport(Throwable exp) {
        StringBuilder ret = new StringBuilder();
        ret.append("device: ").append(AppConfig.getDeviceInfo()).append("\n");
        if (driverApp != null && driverApp.getDriverInfo() != null) {
            DriverInfo driver = driverApp.getDriverInfo();
            ret.append("user: ").append(driver.id).append(", status: ").append(driver.status).append(", work_status: ").append(driverApp.hasDynamicOrders()).append("\n");
        }
        ret.append("app_ver: ").append(AppUtil.getVersionName(driverApp)).append("\n");
        ret.append("crashtime: ").append(DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())).append("\n");
        ret.append("crashlog:").append("\n");

        ret.append(formatThrowable(exp, true));
        Throwable cause = exp.getCause();
        while (cause != null) {
            ret.append(formatThrowable(cause, false));
            cause = cause.getCause();
        }
        return ret.toString();
    }

    /**
     * Returns an empty string for null. Otherwise it returns a header of class name and localized
     * message, prefixed "Caused by: " for causes, then one tab-indented class.method(file:line)
     * line per stack frame.
     */
    private String formatThrowable(Throwable exp, boolean primary) {
        StringBuilder ret = new StringBuilder();
        if (exp == null) {
            return "";
        }
        if (!primary) {
            ret.append("Caused by: ");
        }
        ret.append(exp.getClass().getName()).append(": ").append(exp.getLocalizedMessage()).append("\n");
        StackTraceElement[] traces = exp.getStackTrace();
        if (traces == null || traces.length <= 0) {
            return ret.toString();
        }
        for (StackTraceElement trace : traces) {
            ret.append("\tat: ").append(trace.getClassName()).append(".").append(trace.getMethodName()).append("(").append(trace.getFileName()).append(":").append(trace.getLineNumber()).append(")").append("\n");
        }
        return ret.toString();
    }

    /**
     * Returns false only for a null throwable and true otherwise, even if a reporting step threw.
     * The catch below swallows every Throwable, so uncaughtException always reaches its hand-off.
     */
    private boolean handleCrash(Throwable exp) {
        if (exp == null) {
            return false;
        }

        try {
            LogUtil2.logThrowable("CrashHandler", exp);
            String msg = buildCrashReport(exp);
            System.out.println(msg);

            if (AppConfig.isAllowed() && driverApp != null) {
                CrashReport.postCatchedException(exp);
            }

            if (driverApp != null) {
                driverApp.clearDriverData();
            }
        } catch (Throwable ignored) {
        }


        return true;
    }

    private void installHandler() {
        // This must be read before setDefaultUncaughtExceptionHandler(this); swapping the two
        // lines would save this handler as its own predecessor, and uncaughtException would call
        // itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exp) {

        // The crash is always reported first; with no previous handler the process is ended here.
        handleCrash(exp);
        if (defaultHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } else {
            // The saved handler always runs after reporting.
            defaultHandler.uncaughtException(thread, exp);
        }
    }
}
