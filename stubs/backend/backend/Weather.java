package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The weather service the weather screen reads (host "weather", path weather_mini?city=): the forecasts tests set per
 * city, today first, answered as {status, desc, data:{city, forecast:[{high, low, type}]}}; an unknown city answers
 * status 1002 and no data.
 */
public final class Weather {
    static final Map<String, List<Map<String, Object>>> forecasts = new HashMap<>();

    private Weather() {
    }

    static synchronized void reset() {
        forecasts.clear();
    }

    /** Sets a city's forecast: days as {high °C, low °C, type}, today first. */
    public static synchronized void set(String city, Object[]... days) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] d : days) {
            list.add(Store.map("high", "高温 " + d[0] + "℃", "low", "低温 " + d[1] + "℃", "type", d[2]));
        }
        forecasts.put(city, list);
    }

    static synchronized Object forecast(BackendServer.Req r) {
        String city = r.need("city");
        List<Map<String, Object>> days = forecasts.get(city);
        if (days == null) {
            return Store.map("status", 1002, "desc", "invilad-citykey");
        }
        return Store.map("status", 1000, "desc", "OK", "data", Store.map("city", city, "forecast", days));
    }
}
