package appmonitor.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of monitor events, looked up by module and monitor point.
 */
public class EventRegistry {
    
    public static EventRegistry instance;
    
    public List<MonitorEvent> events;
    
    public EventRegistry(int size){
    	this.events = new ArrayList<MonitorEvent>(size);
    }
    
    public static EventRegistry createWithCapacity(int capcacity){
    	return new EventRegistry(capcacity);
    }
    
    /**
     * Builds the shared registry on first call with initial capacity 3; the list grows as events
     * are added.
     */
    public static synchronized EventRegistry getInstance(){
    	if(instance == null){
    		instance = EventRegistry.createWithCapacity(3);
    	}
    	return instance;
    }
    
    /**
     * Adds the event unless an equal one is already registered.
     * @param event 
     */
    public void addEvent(MonitorEvent event){
    	
    	
        // Duplicates are judged by MonitorEvent.equals, so module, monitorPoint and extra must all
        // match.
        if(!events.contains(event)){
        	events.add(event);
        }
        
    }
    
    /**
     * @param moduleName
     * @param monitorPoint
     * @return the registered event, or null if none matches
     */
    public MonitorEvent findEvent(String moduleName, String monitorPoint){
        
        if(moduleName== null || monitorPoint == null || this.events == null){
            return null;
        }
        
        int count = this.events.size();
        for(int i=0;i<count;i++){
        	MonitorEvent ev = this.events.get(i);
        	if(ev != null){
        		// Only module and point are compared. Where events differ just in extra, the one
        		// added first is returned.
        		if(ev.getModule().equals(moduleName) && ev.getMonitorPoint().equals(monitorPoint)){
        			return ev;
        		}
        	}
        }
        return null;
    }
    

    
    /**
     * 
     * @param event 
     * @return
     */
    public boolean removeEvent(MonitorEvent event){
    	// Also returns true when the event was absent, so true does not mean something was
    	// removed.
    	if(events.contains(event)) {
    		return this.events.remove(event);
    	}
    	return true;
    }
    
}
