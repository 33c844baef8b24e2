package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Base64 text of UTF-8 strings, as the server and the local store keep them.
 */
public class Base64Util {
    private static final Pattern BASE64 = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * True for non-empty Base64 text (the alphabet, length a multiple of 4, correct padding).
     */
    public static boolean isEncoded(String text) {
        return text != null && !text.isEmpty() && BASE64.matcher(text).matches();
    }
}
