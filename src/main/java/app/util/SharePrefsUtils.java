/*
 * Reads and writes single values in the app-wide profilePrefs store held by DriverApp, and keeps
 * whole objects there as Base64 text of their Java serialized form. Every write goes through an
 * editor with apply, and getObject reverses putObject's encoding.
 */
package app.util;

import android.util.Base64;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SharePrefsUtils {
    public static final String TAG = "SharePrefsUtils";

    public static void putInt2(String key, int value) {
        // apply updates the in-memory store at once and writes to disk in the background, so a
        // following get sees the new value even before it reaches disk.
        DriverApp.profilePrefs.edit().putInt(key,value).apply();
    }

    public static void putLong2(String key, long value) {
        DriverApp.profilePrefs.edit().putLong(key,value).apply();
    }

    public static void putString2(String key, String value) {
        DriverApp.profilePrefs.edit().putString(key, value).apply();
    }


    public static void putBoolean2(String key, boolean isChecked) {
        DriverApp.profilePrefs.edit().putBoolean(key, isChecked).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return DriverApp.profilePrefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return DriverApp.profilePrefs.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return DriverApp.profilePrefs.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return DriverApp.profilePrefs.getBoolean(key, defaultValue);
    }

    public static void remove2(String key) {
        DriverApp.profilePrefs.edit().remove(key).apply();
    }

    public static void clear2() {
        DriverApp.profilePrefs.edit().clear().apply();
    }

    /**
     * 存储对象
     */
    public static void putObject(String key, Object obj) {
        // null also fails this check, so storing null throws rather than removing the key.
        if (!(obj instanceof Serializable)) {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
        try {
            //存储
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String str = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            DriverApp.profilePrefs.edit().putString(key, str).apply();
        } catch (IOException e) {
            // An IOException is only printed, and the key keeps its old value.
            e.printStackTrace();
        }
    }

    public static Object getObject(String key) {
        Object object = null;
        try {
            String productBase64 = DriverApp.profilePrefs.getString(key, "");

            //base64 解码
            if(productBase64.equals("")){
                // A missing key reads as the empty default and yields null without any decoding.
                return object;
            }else {
                byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.NO_PADDING);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                ObjectInputStream ois = new ObjectInputStream(bais);

                object = ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

}
