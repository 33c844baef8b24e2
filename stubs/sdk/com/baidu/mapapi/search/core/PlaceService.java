// Part of the Baidu search stand-ins (no such class in the SDK): asks the map's place services of the backend
// replacement (host "map" under the setting "driver.backend", as the toilet search does) one request at a time on a
// worker thread, and answers on the main thread in the order asked; null when the service can't be reached.
package com.baidu.mapapi.search.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class PlaceService {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "map-search");
        t.setDaemon(true);
        return t;
    });

    private PlaceService() {
    }

    /** GETs path with the query (name, value, ...) and hands the JSON answer to the callback on the main thread. */
    public static void get(String path, Consumer<JSONObject> callback, String... query) {
        Uri.Builder uri = Uri.parse(System.getProperty("driver.backend", "http://127.0.0.1:8686") + "/map/" + path).buildUpon();
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                uri.appendQueryParameter(query[i], query[i + 1]);
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            JSONObject answer = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[1024];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                }
                answer = new JSONObject(body.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                answer = null;
            }
            JSONObject result = answer;
            main.post(() -> callback.accept(result));
        });
    }

    /** The places of a JSON list ({name, address, location: {lat, lng}}) as PoiInfo. */
    public static List<PoiInfo> pois(JSONArray places) {
        List<PoiInfo> pois = new ArrayList<>();
        for (int i = 0; places != null && i < places.length(); i++) {
            JSONObject p = places.optJSONObject(i);
            PoiInfo poi = new PoiInfo();
            poi.name = text(p, "name");
            poi.address = text(p, "address");
            JSONObject l = p.optJSONObject("location");
            poi.location = l == null ? null : new LatLng(l.optDouble("lat"), l.optDouble("lng"));
            pois.add(poi);
        }
        return pois;
    }

    /** A string field, null when absent or JSON null. */
    public static String text(JSONObject o, String name) {
        return o == null || o.isNull(name) ? null : o.optString(name);
    }
}
