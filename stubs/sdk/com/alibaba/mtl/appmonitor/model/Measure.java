// Stand-in for AppMonitor's Measure: a named value with optional bounds and a default.
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Measure implements Parcelable {
    public String name;
    private Double min;
    private Double max;
    private Double defaultValue;

    public static final Parcelable.Creator<Measure> CREATOR = new Parcelable.Creator<Measure>() {
        @Override
        public Measure createFromParcel(Parcel in) {
            Measure measure = new Measure(in.readString());
            measure.min = (Double) in.readValue(null);
            measure.max = (Double) in.readValue(null);
            measure.defaultValue = (Double) in.readValue(null);
            return measure;
        }

        @Override
        public Measure[] newArray(int size) {
            return new Measure[size];
        }
    };

    public Measure(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public Double getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Double defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * A value is valid when it lies within the bounds that are set.
     */
    public boolean isValid(MeasureValue value) {
        if (value == null) {
            return false;
        }
        double v = value.getValue();
        return (min == null || v >= min) && (max == null || v <= max);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Measure && TextUtils.equals(name, ((Measure) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeValue(min);
        dest.writeValue(max);
        dest.writeValue(defaultValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
