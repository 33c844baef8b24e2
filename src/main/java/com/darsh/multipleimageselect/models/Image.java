/*
 * Holds a long, two strings and a boolean, and implements Parcelable so an instance can be put
 * into an Intent or Bundle. writeToParcel and the Parcel constructor have to agree on field order:
 * the long first, then Y, then Z.
 */
package com.darsh.multipleimageselect.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {

    public long X;
    public String Y;
    public String Z;
    public boolean a0;
    public Image(long x, String y, String z, boolean a0) {
        this.X = x;
        this.Y = y;
        this.Z = z;
        this.a0 = a0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. a0 is not in the parcel, so a
     * rebuilt object always has a0 false.
     */
    public Image(Parcel in) {
        this.X = in.readLong();
        this.Y = in.readString();
        this.Z = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.X);
        dest.writeString(this.Y);
        dest.writeString(this.Z);
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
