/*
 * Wraps a HashMap of string parameters; addParam overwrites any earlier value for the same name
 * and returns the live map itself.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {
    public Map<String,String> params;

    public ParamMap() {
        this.params = new HashMap<>();
    }

    public Map<String,String> addParam(String name,String value) {
        params.put(name,value);
        return params;
    }
}
