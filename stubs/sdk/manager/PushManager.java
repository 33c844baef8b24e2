// Stand-in for the Aliyun push SDK's manager: the do-not-disturb window, in minutes of the day (none by default).
package manager;

import java.util.Calendar;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    public int quietStart = -1;
    public int quietEnd = -1;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean isDoNotDisturb() {
        if (quietStart < 0 || quietStart == quietEnd) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return quietStart < quietEnd ? minute >= quietStart && minute < quietEnd
                : minute >= quietStart || minute < quietEnd;
    }
}
