package app.util;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and milliseconds.
 */
public class DateUtils {

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * An order time: "HH:mm" today, "明天 HH:mm" tomorrow, else "MM-dd HH:mm".
     */
    public static String formatTime(long millis, Context context) {
        if (android.text.format.DateUtils.isToday(millis)) {
            return format("HH:mm", millis);
        }
        if (android.text.format.DateUtils.isToday(millis - android.text.format.DateUtils.DAY_IN_MILLIS)) {
            return context.getString(R.string.tomorrow) + " " + format("HH:mm", millis);
        }
        return format("MM-dd HH:mm", millis);
    }

    /**
     * The time of the text in the pattern, or 0 when it does not parse.
     */
    public static long parseToMillis(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The time of hour:minute on a "yyyy-MM-dd" day.
     */
    public static long toMillis(String date, int hour, int minute) {
        return parseToMillis("yyyy-MM-dd HH:mm", String.format(Locale.CHINA, "%s %02d:%02d", date, hour, minute));
    }
}
