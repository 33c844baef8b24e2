// Stand-in for the UT (user tracking) SDK's event sink: events are kept in memory, as there is no tracking host.
package ut;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTAnalytics {
    /** Whether the tracker is up; until then events go through send. */
    public static boolean initialized;
    public static final List<Map<String, String>> events = new ArrayList<>();

    public static void commit(String page, String eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        Map<String, String> event = new HashMap<>(args);
        event.put(UTKey.PAGE.toString(), page);
        event.put(UTKey.EVENTID.toString(), eventId);
        event.put(UTKey.ARG1.toString(), arg1);
        event.put(UTKey.ARG2.toString(), arg2);
        event.put(UTKey.ARG3.toString(), arg3);
        events.add(event);
    }

    public static void send(Map<String, String> args) {
        events.add(new HashMap<>(args));
    }
}
