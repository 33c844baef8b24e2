package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map's place search (host "map", path place/v2/search): places tests add, found by name within a radius of
 * a location, nearest first, in pages from 0; answered as {status, message, total, results}.
 */
public final class Places {
    static final List<Map<String, Object>> places = new ArrayList<>();

    private Places() {
    }

    static synchronized void reset() {
        places.clear();
    }

    /** Adds a place; returns its uid. */
    public static synchronized String add(String name, String address, String telephone, double lat, double lng) {
        String uid = "p" + (places.size() + 1);
        places.add(Store.map("uid", uid, "name", name, "address", address, "telephone", telephone,
                "location", Store.map("lat", lat, "lng", lng)));
        return uid;
    }

    static synchronized Object search(BackendServer.Req r) {
        String query = r.need("query");
        String[] at = r.get("location") == null ? null : r.get("location").split(",");
        double radius = r.num("radius", 1000);
        int page = (int) r.num("page_num", 0), size = (int) r.num("page_size", 10);
        List<Map<String, Object>> found = new ArrayList<>();
        Map<Object, Double> away = new HashMap<>();
        for (Map<String, Object> p : places) {
            Map<?, ?> l = (Map<?, ?>) p.get("location");
            double m = at == null ? 0 : Store.meters(Double.parseDouble(at[0]), Double.parseDouble(at[1]), Store.num(l.get("lat")), Store.num(l.get("lng")));
            if (((String) p.get("name")).contains(query) && m <= radius) {
                found.add(p);
                away.put(p.get("uid"), m);
            }
        }
        found.sort((x, y) -> Double.compare(away.get(x.get("uid")), away.get(y.get("uid"))));
        int from = Math.min(page * size, found.size());
        return Store.map("status", 0, "message", "ok", "total", found.size(),
                "results", new ArrayList<>(found.subList(from, Math.min(from + size, found.size()))));
    }
}
