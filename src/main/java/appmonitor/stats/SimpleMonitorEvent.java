package appmonitor.stats;

import com.alibaba.mtl.appmonitor.model.MeasureSet;

/**
 * Monitor event without dimensions, disabled by default.
 */
public class SimpleMonitorEvent extends MonitorEvent {
    
    /**
     * The dimension set is null, so isValid never checks dimensions for this event.
     */
    public SimpleMonitorEvent(String eventID, String monitorPoint, MeasureSet measureSet) {
        super(eventID, monitorPoint, measureSet, null, false);
    }

}
