package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

/**
 * String utilities.
 *
 * @see Character
 */
public class StringUtils2
{

    /**
     * The empty String <code>""</code>.
     */
    public static final String EMPTY = "";

    /**
     * Returns the object's string form, or "0.0" if it is null or "null".
     *
     * @param str the object
     * @return the result string
     */
    public static String toSafeString(Object str)
    {
        if (str == null || "null".equalsIgnoreCase(str.toString()))
            return "0.0";
        else
            return str.toString();

    }

    /**
     * Get string from resources
     *
     * @param resource resource id
     * @return the result string
     */
    public static String getStringRes(int resource)
    {
        return DriverApp.getInstance().getString(resource
        );
    }

    /**
     * Returns true if the string is null, "null" or only whitespace.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        if (str.equals("null")) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean notBlank(String str) {
        return !isBlank(str);
    }

    public static String trimOrEmpty(String str) {
        return str == null ? "" : str.trim();
    }

}
