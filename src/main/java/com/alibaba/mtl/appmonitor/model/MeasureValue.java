/*
 * A numeric sample with a value, an optional sum and a valid flag, passed between processes as a
 * Parcelable and pooled through RecycleManager. The static create methods acquire a pooled
 * instance, whose onReuse applies the passed value and sum. onRecycle clears all three fields for
 * the next use. add accumulates another sample into this one, and merge is the untyped form of
 * add.
 */
package com.alibaba.mtl.appmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.recycle.RecycleManager;
import app.recycle.Recyclable;

public class MeasureValue implements Parcelable ,Recyclable{
	public Double sum;
	public double value;
	public boolean valid;

	public static final Parcelable.Creator<MeasureValue> CREATOR = new Parcelable.Creator<MeasureValue>() {
		public MeasureValue[] createArray(int size) {
			return new MeasureValue[size];
		}

		public MeasureValue parse(Parcel in) {
			return MeasureValue.createFromParcel2(in);
		}

		@Override
		public MeasureValue[] newArray(int size) {
			return createArray(size);
		}

		@Override
		public MeasureValue createFromParcel(Parcel source) {
			return parse(source);
		}
	};

	/**
	 * Reads fields in the order writeToParcel writes them: the flag as an int, then the sum, then
	 * the value. A null sum was written as 0, so it comes back as 0.0, not null; a failed read
	 * returns null.
	 */
	public static MeasureValue createFromParcel2(Parcel in) {
		MeasureValue mvSample = null;
		try {
			boolean valid = in.readInt() != 0;
			Double sum = in.readDouble();
			double value = in.readDouble();

			mvSample = MeasureValue.create();
			mvSample.valid = valid;
			mvSample.sum = sum;
			mvSample.value = value;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return mvSample;
	}

	/**
	 * use create instead
	 */
	@Deprecated
	public MeasureValue() {
		// constructor
	}

	public static MeasureValue create(){
		MeasureValue mvSample = RecycleManager.getInstance().acquire(MeasureValue.class);
		return mvSample;
	}

	public static MeasureValue createWithValue(double value) {
		return RecycleManager.getInstance().acquire(MeasureValue.class,value);
	}

	/**
	 * create MeasureValue with both sum & value
	 */
	public static MeasureValue createWithValues(double value, double sum) {
		return RecycleManager.getInstance().acquire(MeasureValue.class, value,sum);
	}

	/**
	 * use create instead
	 */
	@Deprecated
	public MeasureValue(double value) {
		this.value = value;
	}

	/**
	 * use create instead
	 */
	@Deprecated
	public MeasureValue(double aggregate, double value) {
		this.sum = aggregate;
		this.value = value;
		this.valid = false;
	}

	public boolean isValid() {
		return valid;
	}

	public Double getSum() {
		return sum;
	}

	public double getValue() {
		return value;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/** add other measurevalue into this, only value and sum are used */
	public synchronized void add(MeasureValue mv) {
		if (mv == null) {
			return;
		}

		try {
			// The sum is added only when the other's sum is set, starting from 0 if this one had
			// none: value 2 with sum null, plus value 3 with sum 5, gives value 5 and sum 5.
			// Errors are swallowed.
			this.value = this.value + mv.getValue();
			if (mv.getSum() != null) {
				if (this.sum == null) {
					this.sum = 0.0;
				}
				this.sum = this.sum + mv.getSum();
			}
		} catch (Throwable e) {
		}
	}

	public void merge(Object other) {
		add((MeasureValue) other);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeInt(valid ? 1 : 0);
			dest.writeDouble(this.sum == null ? 0 : this.sum.doubleValue());
			dest.writeDouble(this.value);
		} catch (Throwable e) {
          //ignore it.
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public synchronized void onRecycle() {
		this.value = 0;
		this.sum = null;
		this.valid = false;
	}

	@Override
	public synchronized void onReuse(Object... args) {
		// Null args keep the values onRecycle left. args[0] sets the value and args[1] sets the
		// sum, so createWithValues(3, 10) gives value 3, sum 10 and valid false.
		if(args == null){
			return;
		}
		
		if(args.length > 0){
			this.value = (Double) args[0];
		}
		
		if(args.length > 1){
			this.sum = (Double) args[1];
			this.valid = false;
		}
	}

}
