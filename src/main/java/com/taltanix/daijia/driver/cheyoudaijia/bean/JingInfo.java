/*
 * Holds a phone, address, contact name and coordinates, can build a JSON string from them, and is
 * passed on as a Parcelable or a Serializable. The Parcel constructor reads the values back in the
 * order writeToParcel writes them.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class JingInfo implements Serializable, Parcelable {

    //电话,地址,联系人,lat,lng

    public String phone;
    public String address;
    public String contacts;
    public double lat;
    public double lng;
    /**
     * writeToParcel does not write this flag, so any copy made through the Parcel constructor has
     * it false.
     */
    public boolean fromLocal;//是否数据库查询

    /**
     * Builds JSON by string concatenation. lat and lng are written as quoted strings, so lat 30.5
     * gives "lat":"30.5". A null field appears as the quoted text "null", and fromLocal is left
     * out.
     */
    public String JsonStr(){
        return "{\"phone\":\""+phone+"\",\"address\":\""+address+"\",\"contacts\":\""+contacts+"\",\"lat\":\""+lat+"\",\"lng\":\""+lng+"\"}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(contacts);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    public JingInfo(Parcel in) {
        // 注意：在这里读出来字段的顺序一定要存入到字段中的顺序一致

        this.phone = in.readString();
        this.address = in.readString();
        this.contacts = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();

    }

    public JingInfo() {
        super();
    }

    /**
     * Rebuilds each object through the Parcel constructor, which reads the five values in the
     * order they were written.
     */
    public static final Creator<JingInfo> CREATOR = new Creator<JingInfo>() {

        @Override
        public JingInfo createFromParcel(Parcel source) {
            return new JingInfo(source);
        }

        @Override
        public JingInfo[] newArray(int size) {
            return new JingInfo[size];
        }
    };
}
