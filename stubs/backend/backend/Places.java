package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The map's place services (host "map"), over the places tests add, each in a city:
 * place/v2/search finds places by name within a radius of a location (nearest first), or without a location in
 * the city "region", in pages from 0, answered as {status, message, total, results};
 * reverse_geocoding/v3 names a point by its nearest place (city, street) with the places within the radius;
 * api_region_search/v1 finds a city ("keyword") with its centre, the middle of its places.
 */
public final class Places {
    static final List<Map<String, Object>> places = new ArrayList<>();

    private Places() {
    }

    static synchronized void reset() {
        places.clear();
    }

    /** Adds a place in no known city; returns its uid. */
    public static synchronized String add(String name, String address, String telephone, double lat, double lng) {
        return add(null, name, address, telephone, lat, lng);
    }

    /** Adds a place in a city; returns its uid. */
    public static synchronized String add(String city, String name, String address, String telephone, double lat, double lng) {
        String uid = "p" + (places.size() + 1);
        places.add(Store.map("uid", uid, "name", name, "address", address, "telephone", telephone, "city", city,
                "location", Store.map("lat", lat, "lng", lng)));
        return uid;
    }

    /** Whether a place lies in the city; "贵阳" and "贵阳市" name the same city. */
    private static boolean in(Map<String, Object> p, String city) {
        return p.get("city") != null && city != null && ((String) p.get("city")).replaceFirst("市$", "").equals(city.replaceFirst("市$", ""));
    }

    private static double away(Map<String, Object> p, double lat, double lng) {
        Map<?, ?> l = (Map<?, ?>) p.get("location");
        return Store.meters(lat, lng, Store.num(l.get("lat")), Store.num(l.get("lng")));
    }

    /** The places within radius metres of a point, nearest first. */
    private static List<Map<String, Object>> near(double lat, double lng, double radius) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : places) {
            if (away(p, lat, lng) <= radius) {
                found.add(p);
            }
        }
        found.sort((x, y) -> Double.compare(away(x, lat, lng), away(y, lat, lng)));
        return found;
    }

    static synchronized Object search(BackendServer.Req r) {
        String query = r.need("query");
        String[] at = r.get("location") == null ? null : r.get("location").split(",");
        int page = (int) r.num("page_num", 0), size = (int) r.num("page_size", 10);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : at == null ? places : near(Double.parseDouble(at[0]), Double.parseDouble(at[1]), r.num("radius", 1000))) {
            if (((String) p.get("name")).contains(query) && (at != null || in(p, r.get("region")))) {
                found.add(p);
            }
        }
        int from = Math.min(page * size, found.size());
        return Store.map("status", 0, "message", "ok", "total", found.size(),
                "results", new ArrayList<>(found.subList(from, Math.min(from + size, found.size()))));
    }

    /** The point's city and street are those of the nearest place; empty when there is none. */
    static synchronized Object reverse(BackendServer.Req r) {
        String[] at = r.need("location").split(",");
        double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
        List<Map<String, Object>> all = near(lat, lng, Double.MAX_VALUE), around = near(lat, lng, r.num("radius", 1000));
        Map<String, Object> nearest = all.isEmpty() ? Store.map() : all.get(0);
        return Store.map("status", 0, "result", Store.map("location", Store.map("lat", lat, "lng", lng),
                "addressComponent", Store.map("city", nearest.get("city"), "street", around.isEmpty() ? null : around.get(0).get("address"), "street_number", ""),
                "pois", around));
    }

    /** The city named by "keyword", centred on the middle of its places; status 2 when it has none. */
    static synchronized Object district(BackendServer.Req r) {
        String city = r.need("keyword");
        double lat = 0, lng = 0;
        int n = 0;
        for (Map<String, Object> p : places) {
            if (in(p, city)) {
                Map<?, ?> l = (Map<?, ?>) p.get("location");
                lat += Store.num(l.get("lat"));
                lng += Store.num(l.get("lng"));
                n++;
            }
        }
        return n == 0 ? Store.map("status", 2, "message", "城市不存在", "districts", List.of())
                : Store.map("status", 0, "districts", List.of(Store.map("name", city, "center", Store.map("lat", lat / n, "lng", lng / n))));
    }
}
