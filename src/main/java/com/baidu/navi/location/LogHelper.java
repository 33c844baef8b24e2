/*
 * Gives location code level-named log calls, each passing tag, message and a level character to
 * internalLog, plus file helpers: appendLogToFile adds a timestamped line to a per-day file under
 * logDirectory, and delFile removes the per-day file from daysBefore days back. Both build the
 * file name as the dateFormat date followed by gpsTimeFileName.
 */
package com.baidu.navi.location;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogHelper implements LocationFlags {

    public static String gpsTimeFileName = "GPSINTIME.txt";

    public static char verboseTag = 'v';

    public static String logDirectory = "/sdcard/baidu";

    /**
     * Days subtracted from today by getDateDaysAgo; 0 makes delFile target today's file.
     */
    public static int daysBefore = 0;

    public static Boolean debugEnabled;
    
    /**
     * Chained assignment: debugEnabled is set to TRUE first, then writeLogEnabled takes that same
     * value.
     */
    public static Boolean writeLogEnabled = debugEnabled = Boolean.TRUE;

    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Keeps the current time of day; Calendar normalizes an underflowing day, so daysBefore 1 on a
     * month's first day yields the previous month's last day.
     */
    public static Date getDateDaysAgo() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - daysBefore);

        return calendar.getTime();
    }

    public static void delFile() {
        String temp = dateFormat.format(getDateDaysAgo());
        // Same name pattern as appendLogToFile, so this removes that day's log; a failed delete
        // goes unreported.
        File gpsInTimeFile = new File(logDirectory, temp + gpsTimeFileName);
        if (gpsInTimeFile.exists()) {
            gpsInTimeFile.delete();
        }
    }

    public static void appendLogToFile(String tag, String msg, String time) {

        Date date = new Date();

        String dateString = dateFormat.format(date);
        String diff = time;

        String datetime = dateTimeFormat.format(date);
        // Fields are joined by four spaces, with time appended last as passed in.
        String message = datetime + "    " + tag + "    " + msg + "    " + diff;

        File logFile = new File(logDirectory, dateString + gpsTimeFileName);

        FileWriter logger = null;
        try {
            // Append mode adds to an existing day's file instead of overwriting it.
            logger = new FileWriter(logFile, true);
            BufferedWriter bufWriter = new BufferedWriter(logger);

            bufWriter.write(message);
            bufWriter.newLine();
            bufWriter.close();

            logger.close();
        } catch (IOException e) {

        } finally {
            // Releases the file handle if writing throws before the closes above; IOExceptions
            // here and above are dropped.
            if (logger != null) {
                try {
                    logger.close();
                } catch (IOException e) {

                }
            }
        }
    }

    public static void internalLog(String tag, String msg, char logLvl) {
        // Intentionally does nothing.
    }

    public static void d(String tag, String msg) {
        internalLog(tag, msg, 'd');
    }

    /**
     * Object overloads call toString, so a null msg throws NullPointerException.
     */
    public static void d(String tag, Object msg) {
        internalLog(tag, msg.toString(), 'd');
    }

    public static void e(String tag, Object msg) {
        internalLog(tag, msg.toString(), 'e');
    }

    public static void e(String tag, String msg) {
        internalLog(tag, msg, 'e');
    }

    public static void i(String tag, String msg) {
        internalLog(tag, msg, 'i');
    }

    public static void i(String tag, Object msg) {
        internalLog(tag, msg.toString(), 'i');
    }

    public static void v(String tag, String msg) {
        internalLog(tag, msg, 'v');
    }

    public static void v(String tag, Object msg) {
        internalLog(tag, msg.toString(), 'v');
    }

    public static void w(String tag, String msg) {
        internalLog(tag, msg, 'w');
    }

    public static void w(String tag, Object msg) {
        internalLog(tag, msg.toString(), 'w');
    }
}
