/*
 * Builds a fresh CrashHandler over a recording handler, then crashes a thread. It checks that the
 * exception and its cause are printed to standard output and that the recorder gets the throwable
 * exactly once. driverID must also be reset.
 */
package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsReportedAndDriverDataCleared() throws Exception {
        // By the time the test runs, the app has already made a CrashHandler the default handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", 7).putBoolean("isLogin", true).commit();
        List<Throwable> passedOn = new ArrayList<>();
        // The recorder is installed before the new CrashHandler is built, and the size check below
        // shows the crash is passed on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        CrashHandler.driverApp = null;
        new CrashHandler(DriverApp.getInstance());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Standard output is swapped for a UTF-8 buffer and put back in finally, even if the join
        // throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom", new ArithmeticException("cause"));
            });
            crashing.start();
            // join waits for the crashing thread to die, so the report is complete before it is
            // read.
            crashing.join();
        } finally {
            System.setOut(console);
        }

        String report = out.toString("UTF-8");
        assertTrue(report, report.contains("crashlog:\njava.lang.IllegalStateException: boom"));
        assertTrue(report, report.contains("Caused by: java.lang.ArithmeticException: cause"));
        assertEquals(1, passedOn.size());
        // The 7 stored above must now read as 0.
        assertEquals(0, AppConfig.getInstance().getPreferences().getLong("driverID", 0));
    }
}
