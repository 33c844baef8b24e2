// Stand-in for the Baidu walk/bike navi SDK class com.baidu.platform.comapi.wnplatform.model.datastruct.WLocData.
package com.baidu.platform.comapi.wnplatform.model.datastruct;

public class WLocData {
    public double latitude;
    public double longitude;
}
