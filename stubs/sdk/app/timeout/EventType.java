// Stand-in for the AppMonitor SDK's event types.
package app.timeout;

public enum EventType {
    ALARM(65501),
    COUNTER(65502),
    OFFLINE_COUNTER(65133),
    STAT(65503);

    private final int code;

    EventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
