// Stand-in for the Baidu Location SDK class com.baidu.location.BDLocation.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    /**
     * Altitude, speed and hasSpeed have no setters in this stub, so they keep their defaults
     * unless read from a parcel; the public BDLocation has setAltitude and setSpeed, and setting a
     * speed makes hasSpeed true.
     */
    private double altitude = Double.MIN_VALUE;
    private float radius;
    private float speed;
    private boolean hasSpeed;
    private float direction = -1;
    private int locType;
    private String time;
    private String networkLocationType;
    private Address addr = new Address.Builder().build();

    public BDLocation() {
    }

    protected BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        radius = in.readFloat();
        speed = in.readFloat();
        hasSpeed = in.readInt() != 0;
        direction = in.readFloat();
        locType = in.readInt();
        time = in.readString();
        networkLocationType = in.readString();
        addr = new Address.Builder().province(in.readString()).city(in.readString()).street(in.readString()).build();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }

    public void setAddr(Address addr) {
        this.addr = addr;
    }

    public String getAddrStr() {
        return addr.address;
    }

    public String getProvince() {
        return addr.province;
    }

    public String getCity() {
        return addr.city;
    }

    public String getStreet() {
        return addr.street;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(radius);
        dest.writeFloat(speed);
        dest.writeInt(hasSpeed ? 1 : 0);
        dest.writeFloat(direction);
        dest.writeInt(locType);
        dest.writeString(time);
        dest.writeString(networkLocationType);
        dest.writeString(addr.province);
        dest.writeString(addr.city);
        dest.writeString(addr.street);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
