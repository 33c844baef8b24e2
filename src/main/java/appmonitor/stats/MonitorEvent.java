/*
 * Describes one monitored event by its module, monitor point and optional extra, which alone
 * define equality and hash, along with its dimension set, measure set and an on/off switch. It is
 * pooled: onReuse fills module, monitor point and extra from its params and onRecycle clears the
 * fields, so a reused instance can serve as a lookup key. isValid checks dimension values against
 * the dimension set and measure values against a config event registered under prefixed names,
 * falling back to this event's own measures.
 */
package appmonitor.stats;

import android.text.TextUtils;

import app.recycle.Recyclable;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 
 * Event
 *
 */
public class MonitorEvent implements Recyclable{

    public String module;

    public String monitorPoint;
    
    public String extra;
    
    public boolean defaultEnabled;

    public DimensionSet dimensionSet;

    public MeasureSet measureSet;
    /**
     * Built lazily by getUniqueId and cleared by resetUniqueId or by recycling, so the next call
     * creates a new one.
     */
    public String uniqueId;
    /**
     * Read and written under this object's lock through isEnabled and setSwitchValue.
     */
    public String switchValue = null;
    
    @Deprecated
    public MonitorEvent(){
        super();
    }

    /**
     * 
     * @param eventID 
     * @param monitorPoint ID
     * @param measureSet 
     * @param dimensionSet 
     * @param isDefaultEnabled enabled state used when no switch value is set
     */
    public MonitorEvent(String eventID ,String monitorPoint ,MeasureSet measureSet,DimensionSet dimensionSet,boolean isDefaultEnabled){
        this.module = eventID;
        this.monitorPoint = monitorPoint;
        this.dimensionSet = dimensionSet;
        this.measureSet = measureSet;
        this.extra = null;
        this.defaultEnabled = isDefaultEnabled;
    }
    
    public DimensionSet getDimensionSet() {
        return dimensionSet;
    }

    public MeasureSet getMeasureSet() {
        return measureSet;
    }
    
    @Override
    /**
     * module, monitorPoint, extra three fields
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MonitorEvent other = (MonitorEvent) obj;
        if (extra == null) {
            if (other.extra != null)
                return false;
        } else if (!extra.equals(other.extra))
            return false;
        if (module == null) {
            if (other.module != null)
                return false;
        } else if (!module.equals(other.module))
            return false;
        if (monitorPoint == null) {
            if (other.monitorPoint != null)
                return false;
        } else if (!monitorPoint.equals(other.monitorPoint))
            return false;
        return true;
    }

    public String getModule(){
    	return this.module;
    }
    
    public String getMonitorPoint(){
    	return this.monitorPoint;
    }
    
    
    public synchronized String getUniqueId(){
        
        if(this.uniqueId == null){
            // The id is a random UUID followed by $module$monitorPoint, e.g. a UUID then $net$rt
            // for module net and point rt; synchronized so concurrent first calls agree on one id.
            this.uniqueId = UUID.randomUUID().toString() + "$"+this.module+"$"+this.monitorPoint;
        }
        
        return this.uniqueId;
    }
    
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((extra == null) ? 0 : extra.hashCode());
		result = prime * result + ((module == null) ? 0 : module.hashCode());
		result = prime * result
				+ ((monitorPoint == null) ? 0 : monitorPoint.hashCode());
		return result;
	}
	
	public synchronized boolean isEnabled(){
	    // For example, "1" gives true and "0" gives false, both ignoring case, while null or "2"
	    // returns defaultEnabled.
	    return "1".equalsIgnoreCase(switchValue) ? true:("0".equalsIgnoreCase(switchValue)?false:defaultEnabled);
	}

	@Override
	public void onRecycle() {
		this.module = null;
		this.monitorPoint = null;
		this.extra = null;
		this.defaultEnabled = false;
		this.dimensionSet = null;
		this.measureSet = null;
		this.uniqueId = null;
	}

	@Override
	public void onReuse(Object... params) {
		this.module = (String)params[0];
		this.monitorPoint = (String)params[1];
		// With two params only module and monitor point are set; extra keeps its current value,
		// which is null after onRecycle.
		if(params.length>2){
			this.extra = (String)params[2];
		}
	}
	
	public void resetUniqueId(){
	    this.uniqueId = null;
	}

	public synchronized void setSwitchValue(String switchValue) {
		this.switchValue = switchValue;
	}
	
	public boolean isValid(DimensionValueSet dimensionValues, MeasureValueSet measureValues){
	    
	    boolean dimensionValid = true;
	    boolean measureValid = true;
	    
	    // Judge dimension
	    if(this.dimensionSet != null){
	        dimensionValid = this.dimensionSet.isValid(dimensionValues);
	    }
	    
	    // Measure rules can come from an event registered under the same module and point with
	    // "config_prefix" prepended, e.g. module net looks up config_prefixnet.
	    MonitorEvent configEvent = EventRegistry.getInstance().findEvent("config_prefix"+this.module, "config_prefix"+this.monitorPoint);
	    
	    //Judge measure
	    if(configEvent ==null || configEvent.getMeasureSet() == null || measureValues ==null || measureValues.getValues() == null || this.measureSet == null){
	        if(this.measureSet != null){
	            measureValid = this.measureSet.isValid(measureValues);
	        }
	        return dimensionValid && measureValid;
	    }else{
	        
	        List<Measure> configMeasureList = configEvent.getMeasureSet().getMeasures();
	        
	        Set<String> measureNames = measureValues.getValues().keySet();
	        
	        // Configured measures take precedence over this event's own measures
	        for(String measureName:measureNames){
	            
	            Measure measure = this.findMeasure(measureName, configMeasureList);
	            if(measure == null){
	                measure = this.findMeasure(measureName, this.measureSet.getMeasures());
	            }
	            if(measure == null || !measure.isValid(measureValues.getValue(measureName))){
	                return false;
	            }
	            
	        }
	        
	        // All measures have passed at this point, so only the dimension result decides.
	        return dimensionValid;
	        
	    }
	}
	
	/**
	 * Matches the name against each measure's name field. A null list or no match gives null.
	 */
	private Measure findMeasure(String name, List<Measure> measureList){
	    
	    if(measureList == null){
	        return null;
	    }
	    

	    for(Measure measure:measureList){
            // TextUtils.equals treats two nulls as equal, so a null name matches a measure whose
            // name is null.
            if(TextUtils.equals(name, measure.name)){
                return measure;
            }
        }
        
        return null;
	}
}
