/*
 * Builds an MD5 signature over twelve request parameters. The constructor stores the values and
 * copies them into params under fixed keys. buildSign then concatenates key and value for every
 * key in sorted order, appends signSalt, and hashes the result. The keys in paramKeys must match
 * the keys that putParams writes, including the lowercase imgurl and activityname.
 */
package app.util;

import android.content.Context;

import com.baidu.mapframework.commonlib.utils.Md5;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class OrderParamSigner {
    public String[] paramKeys = new String[]{
            "photoTime", "orderId", "itemCode", "lat", "lng",
            "device", "deviceVersion", "address", "imgurl",
            "driverId", "activityname", "size"
    };
    public String signBuffer = "";
    public static String signSalt = "YOUR_SIGN_SALT";
    public Map params;
    public Context context;

    public byte[] payload;

    public String photoTime;
    public String orderId;
    public String itemCode;
    public String lat;
    public String lng;
    public String device;
    public String deviceVersion;
    public String address;
    public String imgUrl;
    public String driverId;
    public String activityName;
    public String size;

    /**
     * Arguments are positional: s1 to s12 map to photoTime through size in the order paramKeys is
     * written.
     */
    public OrderParamSigner(String s1, String s2, String s3, String s4, String s5,
                            String s6, String s7, String s8, String s9, String s10,
                            String s11, String s12) {

        photoTime = s1;
        orderId = s2;
        itemCode = s3;
        lat = s4;
        lng = s5;
        device = s6;
        deviceVersion = s7;
        address = s8;
        imgUrl = s9;
        driverId = s10;
        activityName = s11;
        size = s12;

        params = new HashMap();
        putParams();

    }

    public void putParams() {
        params.put("photoTime", photoTime);
        params.put("orderId", orderId);
        params.put("itemCode", itemCode);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("device", device);
        params.put("deviceVersion", deviceVersion);
        params.put("address", address);
        params.put("imgurl", imgUrl);
        params.put("driverId", driverId);
        params.put("activityname", activityName);
        params.put("size", size);
    }

    /**
     * Each call clears signBuffer before appending, so every call on an instance signs just these
     * fields.
     */
    public String buildSign() {
        signBuffer = "";
        // Sorting is in place, so paramKeys stays sorted after the first call. Order is by UTF-16
        // code units, e.g. "device" before "deviceVersion" before "driverId".
        Arrays.sort(paramKeys);
        for (int i = 0; i < paramKeys.length; i++) {
            // A null value is concatenated as the text "null", so a missing field still changes
            // the signature rather than being skipped.
            signBuffer += paramKeys[i] + params.get(paramKeys[i]);
        }
        // The salt is appended after all pairs and is not one of the keys, so the sort does not
        // move it.
        signBuffer += signSalt;

        return Md5.md5s(signBuffer);
    }
}
