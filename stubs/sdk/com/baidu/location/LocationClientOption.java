// Stand-in for the Baidu Location SDK class com.baidu.location.LocationClientOption.
package com.baidu.location;

public final class LocationClientOption {
    int scanSpan;
    boolean openGps;
    boolean isNeedAddress;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    /**
     * This setter and the other empty ones below drop their argument, whereas the Baidu SDK keeps
     * each option for its location client.
     */
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setProdName(String prodName) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setNeedNewVersionRgc(boolean need) {
    }

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
