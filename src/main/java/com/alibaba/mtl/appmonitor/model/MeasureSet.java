/*
 * Keeps an ordered list of Measure definitions and uses it to complete and check MeasureValueSet
 * samples. Sets start empty, from names, or from a Parcel, and addName and addMeasure skip
 * measures already present by Measure's equals. fillDefaults fills missing values from defaults,
 * and isValid then checks each value against its Measure. updateMeasure and updateMeasures copy
 * limits onto entries matched by name without adding new ones.
 */
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MeasureSet implements Parcelable {
	/**
	 * getMeasures returns this same list, so changes made through it alter the set.
	 */
	public List<Measure> measures = new ArrayList<Measure>(3);

	public static final Parcelable.Creator<MeasureSet> CREATOR = new Parcelable.Creator<MeasureSet>() {
		public MeasureSet[] createArray(int size) {
			return new MeasureSet[size];
		}

		public MeasureSet parse(Parcel in) {
			return MeasureSet.fromParcel(in);
		}

		@Override
		public MeasureSet[] newArray(int size) {
			return createArray(size);
		}

		@Override
		public MeasureSet createFromParcel(Parcel source) {
			return parse(source);
		}
	};

	/**
	 * Reads the array written by writeToParcel and casts each element to Measure. If that throws,
	 * the error is printed and the empty set from create() is returned, never null.
	 */
	public static MeasureSet fromParcel(Parcel in) {
		MeasureSet ms = create();
		try {
			Parcelable[] parcelableArray = in.readParcelableArray(MeasureSet.class.getClassLoader());
			if (parcelableArray != null) {
				ArrayList<Measure> measures = new ArrayList<Measure>(parcelableArray.length);
				for (int i = 0; i < parcelableArray.length; i++) {
					measures.add((Measure) parcelableArray[i]);
				}

				ms.measures = measures;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ms;
	}

	public static MeasureSet create() {
		return new MeasureSet();
	}

	/**
	 * create measureSet from names
	 */
	public static MeasureSet createFromNames(Collection<String> names) {
		MeasureSet ms = new MeasureSet();
		if (names != null) {
			for (String name : names) {
				ms.addName(name);
			}
		}
		return ms;
	}

	/**
	 * create measureSet from array of measure name
	 */
	public static MeasureSet createFromArray(String[] names) {
		MeasureSet ms = new MeasureSet();
		if (names != null) {
			for (String name : names) {
				ms.addName(name);
			}
		}
		return ms;
	}

	public MeasureSet addMeasure(Measure measure) {
		if (!measures.contains(measure)) {
			measures.add(measure);
		}
		return this;
	}

	public MeasureSet addName(String name) {
		Measure measure = new Measure(name);
		return addMeasure(measure);
	}

	/**
	 * Returns the first measure whose name equals measureName, or null when none matches.
	 */
	public Measure getMeasure(String measureName) {
		for (Measure measure : measures) {
			if (measure.getName().equals(measureName)) {
				return measure;
			}
		}
		return null;
	}

	public List<Measure> getMeasures() {
		return measures;
	}

	/**
	 * fill measure valueset with default value
	 */
	public void fillDefaults(MeasureValueSet measureValueSet) {
		if (measures != null && measureValueSet != null) {
			for (Measure measure : measures) {
				// Existing values are never overwritten: with a (default 1) and b (default 2) and
				// a set holding only a=5, only b=2 is added.
				if (null != measure.getDefaultValue()
						&& measureValueSet.getValue(measure.getName()) == null) {
					measureValueSet.putValue(measure.getName(), measure.getDefaultValue());
				}
			}
		}
	}

	public void updateMeasure(Measure measure) {
		int size = measures.size();
		for (int i = 0; i < size; i++) {
			if (TextUtils.equals(measures.get(i).name, measure.name)) {
				measures.get(i).setMin(measure.getMin());
				measures.get(i).setMax(measure.getMax());
				measures.get(i).setDefaultValue(measure.getDefaultValue());
			}
		}
	}

	/**
	 * Unlike updateMeasure, only min and max are copied, and if measureList repeats a name, the
	 * later entry's limits win.
	 */
	public void updateMeasures(List<Measure> measureList) {
		int size = measures.size();
		int sizeOfNames = measureList.size();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < sizeOfNames; j++) {
				if (TextUtils.equals(measures.get(i).name, measureList.get(j).name)) {
					measures.get(i).setMin(measureList.get(j).getMin());
					measures.get(i).setMax(measureList.get(j).getMax());
				}
			}
		}
	}

	/**
	 * check if valueset is valid or not
	 */
	public boolean isValid(MeasureValueSet vSet) {
		// A null list accepts everything. Otherwise a null vSet fails and null entries are
		// skipped. Each other measure needs its name present and its value accepted by
		// Measure.isValid, so an empty list accepts any non-null vSet.
		if (measures != null) {
			if (vSet == null) {
				return false;
			}

			for (int i = 0; i < measures.size(); i++) {
				Measure measure = measures.get(i);
				if (measure != null) {
					String name = measure.getName();
					if (!vSet.hasValue(name)) {
						return false;
					}
					if (!measure.isValid(vSet.getValue(name))) {
						return false;
					}
				}
			}
		}
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (null != this.measures) {
			try {
				// writeParcelableArray takes a typed array, so the list is copied into a
				// Measure[]; an exception is printed and not rethrown.
				Object[] objects = this.measures.toArray();
				Measure[] measureArray = null;
				if (objects != null) {
					measureArray = new Measure[objects.length];
					for (int i = 0; i < objects.length; i++) {
						measureArray[i] = (Measure) objects[i];
					}
				}
				dest.writeParcelableArray(measureArray, flags);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
