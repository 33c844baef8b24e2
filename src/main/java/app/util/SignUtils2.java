/*
 * Builds SHA-1 hex signatures from request parameter values. The values and secretKey are sorted
 * as strings, rendered with List.toString and hashed, so parameter names and insertion order do
 * not affect the result. signValidParams differs only in dropping values for which
 * StringUtils2.notBlank is false.
 */
package app.util;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class SignUtils2 {

    public static final String accessKey = "YOUR_ACCESS_KEY";

    public static final String secretKey = "YOUR_SECRET_KEY";

    public static String signParams(LinkedHashMap<String, String> params) {
        Collection<String> collections = params.values();
        List<String> listParams = new LinkedList<>();
        // Values must be non-null, because sorting by natural order throws NullPointerException on
        // a null element.
        for (String s : collections) {
            listParams.add(s);
        }
        listParams.add(secretKey);
        Collections.sort(listParams);
        Sha1 sha1 = new Sha1();
        // List.toString renders the values as "[a, b, c]", so the brackets and comma-space
        // separators are part of the hashed text; getBytes uses the platform default charset.
        String signParamsString = sha1.digestHex(listParams.toString().getBytes());
        return signParamsString;
    }

    public static String signValidParams(LinkedHashMap<String, String> params) {
        Collection<String> collections = params.values();
        List<String> listParams = new LinkedList<>();
        for (String s : collections) {
            if (StringUtils2.notBlank(s)) {
                listParams.add(String.valueOf(s));
            }
        }
        listParams.add(secretKey);
        Collections.sort(listParams);
        Sha1 sha1 = new Sha1();
        String signParamsString = sha1.digestHex(listParams.toString().getBytes());
        return signParamsString;
    }

    public static String currentTimestamp() {
        long time = System.currentTimeMillis();
        return String.valueOf(time);
    }

}
