/*
 * Maps monitor events to recyclable event handles so that each event reuses a single handle.
 * getHandle looks up or creates that handle, and getAllHandles returns a snapshot of the cached
 * handles. For the STAT code the key is the event already registered in EventRegistry. For other
 * codes a pooled MonitorEvent is acquired as the key, and it is released again when an equal key
 * is already cached. Recycling releases every cached handle to the pool and empties the map.
 */
package appmonitor.stats;

import java.util.Collections;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.recycle.RecycleManager;
import app.recycle.Recyclable;
import app.timeout.EventHandle;
import app.timeout.EventType;

/**
 * Event Handle 缓存容器
 */
public class EventHandleCache implements Recyclable{

	/**
	 * Keys compare by module, monitor point and extra, so two distinct event objects with the same
	 * three values share one handle.
	 */
	public Map<MonitorEvent, EventHandle> handleMap = Collections.synchronizedMap(new HashMap<MonitorEvent, EventHandle>());

	@Override
	public void onRecycle() {
		for(EventHandle handle:this.handleMap.values()){
			RecycleManager.getInstance().release(handle);
		}
		this.handleMap.clear();
	}

	@Override
	public void onReuse(Object... params) {
		if(this.handleMap == null){
			this.handleMap = Collections.synchronizedMap(new HashMap<MonitorEvent, EventHandle>());
		}
	}
	
	public EventHandle getHandle(Integer eventType,String eventID,String monitorPointID,String eventKey,Class<? extends EventHandle> handleClazz){
		MonitorEvent monitorEvent = null;
		EventHandle handle = null;
		boolean isNewEvent = false;
		boolean releaseEvent = false;
		if(eventType == EventType.STAT.getCode()){
			monitorEvent = EventRegistry.getInstance().findEvent(eventID, monitorPointID);
		}else{
			monitorEvent = RecycleManager.getInstance().acquire(MonitorEvent.class,eventID,monitorPointID,eventKey);
			isNewEvent = true;
		}
		
		if(monitorEvent !=null){
			if(handleMap.containsKey(monitorEvent)){
				handle = handleMap.get(monitorEvent);
				releaseEvent = isNewEvent;
			}else{
				// the new event stays in use as the map key
				synchronized (EventHandleCache.class) {
					// Checked again under the lock because another thread may have stored a handle
					// between the unlocked check and entering this block.
					if(this.handleMap.containsKey(monitorEvent)){
						handle = this.handleMap.get(monitorEvent);
						releaseEvent = isNewEvent;
					}else{
						handle = RecycleManager.getInstance().acquire(handleClazz, eventType, eventID, monitorPointID,eventKey);
						this.handleMap.put(monitorEvent, handle);
					}
				}
			}
			
			if(releaseEvent){
				RecycleManager.getInstance().release(monitorEvent);
			}
		}
		
		return handle;
	}

	public List<EventHandle> getAllHandles(){
	    return new ArrayList<EventHandle>(handleMap.values());
	}
}
