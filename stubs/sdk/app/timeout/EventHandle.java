// Stand-in for the AppMonitor SDK's pooled event handle: holds the event it was acquired for.
package app.timeout;

import app.recycle.Recyclable;

public class EventHandle implements Recyclable {
    public Integer eventType;
    public String eventId;
    public String monitorPoint;
    public String eventKey;

    @Override
    public void onRecycle() {
        eventType = null;
        eventId = null;
        monitorPoint = null;
        eventKey = null;
    }

    /**
     * Arguments: event type, event id, monitor point, event key.
     */
    @Override
    public void onReuse(Object... args) {
        eventType = (Integer) args[0];
        eventId = (String) args[1];
        monitorPoint = (String) args[2];
        eventKey = (String) args[3];
    }
}
