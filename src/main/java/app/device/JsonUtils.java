package app.device;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lenient getters: any failure yields the caller's default, including a missing key, a wrong type
 * or a null object.
 */
public class JsonUtils {

    /**
     * Returns the value mapped by {@code name} if it exists and is a boolean or
     * can be coerced to a boolean, or {@code defaultValue} otherwise.
     *
     * @param name
     *            the name of the JSONObject node to read
     * @param defaultValue
     *            default value if calling the getBoolean method on the JSONObject
     *            object throws an exception.
     * @return the value or {@code defaultValue}
     */
    public static boolean optBoolean(final JSONObject object, final String name, final boolean defaultValue) {
        try {
            // Accepts a boolean or the string "true"/"false" in any case, so "TRUE" gives true and
            // "yes" gives the default.
            return object.getBoolean(name);
        } catch (final Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Returns the value mapped by {@code name} if it exists and is an int or can
     * be coerced to an int, or {@code defaultValue} otherwise.
     *
     * @param name
     *            the name of the JSONObject node to read
     * @param defaultValue
     *            default value if calling the getInt method on the JSONObject
     *            object throws an exception.
     * @return the value or {@code defaultValue}
     */
    public static int optInt(final JSONObject object, final String name, final int defaultValue) {
        try {
            // Numbers and numeric strings are truncated, so 3.9 and "3.9" give 3 and "abc" gives
            // the default.
            return object.getInt(name);
        } catch (final Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Returns the value mapped by {@code name} if it exists and is a JSONObject
     * or {@code defaultValue} otherwise.
     *
     * @param name
     *            the name of the JSONObject node to read
     * @param defaultValue
     *            default value if calling the getJSONObject method on the
     *            JSONObject object throws an exception. Can be null
     * @return the value or {@code defaultValue}
     */
    public static JSONObject optJSONObject(final JSONObject object, final String name, final JSONObject defaultValue) {
        try {
            // Only a nested object qualifies; a string holding JSON object text gives the default.
            return object.getJSONObject(name);
        } catch (final Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Returns the value mapped by {@code name} if it exists, coercing it if
     * necessary, or {@code defaultValue} otherwise.
     *
     * @param name
     *            the name of the JSONObject node to read
     * @param defaultValue
     *            default value if calling the getString method on the JSONObject
     *            object throws an exception. Can be null
     * @return the value or {@code defaultValue}
     */
    public static String optString(final JSONObject object, final String name, final String defaultValue) {
        try {
            // Any present value is turned into text, so 5 gives "5" and JSON null gives "null";
            // only a missing key gives the default.
            return object.getString(name);
        } catch (final Throwable e) {
            return defaultValue;
        }
    }

    /**
     * Flattens one level. For {"a":1,"b":{"c":2}}, a maps to "1" and b to "{\"c\":2}". A null
     * object throws.
     */
    public static Map<String,String> toStringMap(JSONObject object) throws JSONException {
        Map<String,String> res = new HashMap<String,String>();
        Iterator<String> ite = object.keys();
        while(ite.hasNext()){
            String key =  ite.next();
            res.put(key, object.get(key)==null?null:object.get(key).toString());
        }
        return res;
    }
}
