package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.recycle.RecycleManager;
import app.recycle.Recyclable;

/**
 * Values keyed by measure name. The LinkedHashMap keeps insertion order. Pooled through
 * RecycleManager.
 */
public class MeasureValueSet implements Parcelable,Recyclable{
	public Map<String, MeasureValue> values;

	public static final Parcelable.Creator<MeasureValueSet> CREATOR = new Parcelable.Creator<MeasureValueSet>() {
		public MeasureValueSet[] createArray(int size) {
			return new MeasureValueSet[size];
		}

		public MeasureValueSet parse(Parcel in) {
			return MeasureValueSet.createFromParcel3(in);
		}

		@Override
		public MeasureValueSet[] newArray(int size) {
			return createArray(size);
		}

		@Override
		public MeasureValueSet createFromParcel(Parcel source) {
			return parse(source);
		}
	};

	public static MeasureValueSet createFromParcel3(Parcel in) {
		MeasureValueSet mvSet = null;
		try {
			mvSet = MeasureValueSet.create();

			// readHashMap yields a HashMap that replaces the pooled map, so order after
			// unparceling is not insertion order.
			Map<String, MeasureValue> values = in
					.readHashMap(DimensionValueSet.class.getClassLoader());
			mvSet.values = values;
		} catch (Throwable e) {

		}

		return mvSet;
	}
	
	/**
	 * Returns null for null or non-numeric text instead of throwing; "NaN" and "Infinity" still
	 * parse.
	 */
	public static Double parseDouble(String value){
		Double v = null;
		try{
			v = Double.valueOf(value);
		}catch(Exception e){
			e.printStackTrace();
			v = null;
		}
		return v;
	}

	/**
	 * use MeasureValueSet.create instead
	 */
	@Deprecated
	public MeasureValueSet() {
		values = new LinkedHashMap<String, MeasureValue>();
	}

	public static MeasureValueSet create(){
		return RecycleManager.getInstance().acquire(MeasureValueSet.class);
	}
       
	/**
	 * the size is not used
	 */
	@Deprecated
	public static MeasureValueSet createWithSize(int size) {
		return RecycleManager.getInstance().acquire(MeasureValueSet.class);
	}

	/**
	 * create MeasureValueSet from map of Double type
	 */
	public static MeasureValueSet createFromDoubles(Map<String, Double> map) {
		MeasureValueSet set = create();

		if (map != null) {
			Set<String> keys = map.keySet();
			Double val;

			for (String key : keys) {
				val = map.get(key);
				// Entries with a null value are skipped, not stored.
				if (val != null) {
					set.values.put(key,RecycleManager.getInstance().acquire(MeasureValue.class, val));
				}
			}
		}
		return set;
	}

	/**
	 * parse String to double, eliminate the value which is not double
	 * 
	 * @return measureValueset parsed
	 */
	public static MeasureValueSet createFromStrings(Map<String, String> map) {
		MeasureValueSet set = create();

		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// Non-numeric entries are dropped: "12.5" is kept, "abc" is left out.
				Double val = parseDouble(entry.getValue());
				if (null != val) {
					set.values.put(entry.getKey(), RecycleManager.getInstance().acquire(MeasureValue.class, val));
				}
			}
		}

		return set;
	}

	public boolean hasValue(String name) {
		return values.containsKey(name);
	}

	public Map<String, MeasureValue> getValues() {
		return values;
	}

	/**
	 * get measure value for name, if there is no measure value exist, it will
	 * return null
	 */
	public MeasureValue getValue(String name) {
		return values.get(name);
	}

	/**
	 * return whether it is empty
	 */
	public boolean isEmpty() {
		return values.isEmpty();
	}

	/**
	 * merge content from incoming valueset, only handle same names
	 */
	public void mergeFrom(MeasureValueSet mvSet) {
		MeasureValue mv;
		// Only names already in this set are updated; names only in mvSet are ignored. A name
		// missing there passes null, which add ignores. mvSet must not be null.
		for (String name : values.keySet()) {
			mv = (MeasureValue) values.get(name);
			mv.add(mvSet.getValue(name));
		}
	}

	public void merge(Object other) {
		mergeFrom((MeasureValueSet) other);
	}

	public void setValues(Map<String, MeasureValue> values) {
		this.values = values;
	}

	/**
	 * put measure value with value & name
	 */
	public MeasureValueSet putValue(String name, double value) {
		MeasureValue mv = null;
		mv = RecycleManager.getInstance().acquire(MeasureValue.class,value);
		this.values.put(name, mv);
		return this;
	}

	/**
	 * put measure value, it is recommend to use differnt method to create
	 * measureValue instead of using default one
	 */
	public void putMeasureValue(String name, MeasureValue value) {
		this.values.put(name, value);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(this.values);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void onRecycle() {
		// Every contained MeasureValue goes back to the pool, so none may still be held by another
		// live set.
		for(MeasureValue value:values.values()){
			RecycleManager.getInstance().release(value);
		}
		this.values.clear();
	}

	@Override
	public void onReuse(Object... args) {
		// A reused instance keeps its cleared map. A new one is created only when it is absent,
		// e.g. after a parcel read set it to null.
		if(this.values == null){
			this.values = new LinkedHashMap<String, MeasureValue>();
		}
	}
}
