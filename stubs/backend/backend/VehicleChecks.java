package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Vehicle photo checks: stored photos, plate reading, quality-check records per order, car info after an order,
 * and the car-brand list. Tests set plateInView (what the next photo shows) and bodyCheckActivities.
 */
public class VehicleChecks {
    /** The plate readable on photos taken from now on; null: none readable. */
    public static String plateInView;
    /** Activities whose quality check includes the car-body sides. */
    public static final Set<String> bodyCheckActivities = new HashSet<>();
    /** Stored photos by path. */
    public static final Map<String, byte[]> photos = new LinkedHashMap<>();
    /** Quality-check records per order id: itemCode to imgurl. */
    public static final Map<String, Map<String, String>> checks = new LinkedHashMap<>();
    public static final List<Map<String, Object>> brands = new ArrayList<>();
    private static final Pattern ITEM = Pattern.compile("\\{[^}]*}");

    static synchronized void reset() {
        plateInView = null;
        bodyCheckActivities.clear();
        photos.clear();
        checks.clear();
        brands.clear();
        for (String[] b : new String[][]{{"奥迪", "A"}, {"宝马", "B"}, {"奔驰", "B"}, {"大众", "D"}, {"丰田", "F"}, {"红旗", "H"}}) {
            Map<String, Object> brand = new LinkedHashMap<>();
            brand.put("carBrand", b[0]);
            brand.put("first", b[1]);
            brand.put("imageId", "");
            brands.add(brand);
        }
    }

    /** Stores a JPEG/PNG photo and reads the plate on it; a file that is no picture is refused. */
    static synchronized Map<String, Object> readPlate(BackendServer.Req r) {
        byte[] file = r.files.get("imageFile");
        BufferedImage image;
        try {
            image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new BackendServer.Fail(-1, "图片无法识别");
        }
        String path = "photos/" + (photos.size() + 1) + ".jpg";
        photos.put(path, file);
        Map<String, Object> ocr = new LinkedHashMap<>();
        ocr.put("imageUrl", r.origin + "/" + r.host + "/" + path);
        ocr.put("imagePath", path);
        ocr.put("plateNumber", plateInView);
        return ocr;
    }

    /** Records the photo items of a JSON array [{orderId, itemCode, imgurl, ...}]; an item without a photo is refused. */
    static synchronized Object record(String json) {
        Matcher m = ITEM.matcher(json);
        while (m.find()) {
            String orderId = field(m.group(), "orderId"), item = field(m.group(), "itemCode"), url = field(m.group(), "imgurl");
            if (orderId == null || item == null) {
                throw new BackendServer.Fail(-1, "缺少参数");
            }
            if (url != null && !url.isEmpty()) {
                checks.computeIfAbsent(orderId, k -> new LinkedHashMap<>()).put(item, url);
            }
        }
        return null;
    }

    private static String field(String item, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(item);
        return m.find() ? m.group(1) : null;
    }

    /** Answers whether the order's photos are all in: the head, and both sides when its activity asks for them. */
    static synchronized Map<String, Object> uploaded(String orderId) {
        Map<String, String> items = checks.getOrDefault(orderId, Map.of());
        Map<String, Object> order = Store.orders.get(Long.parseLong(orderId));
        boolean body = order != null && bodyCheckActivities.contains(String.valueOf(order.get("activityId")));
        if (!items.containsKey("carhead") || body && (!items.containsKey("carbodyleft") || !items.containsKey("carbodyright"))) {
            throw new BackendServer.Fail(-1, "质检图片未上传");
        }
        return config(order == null ? null : String.valueOf(order.get("activityId")));
    }

    static synchronized Map<String, Object> config(String activityId) {
        Map<String, Object> cfg = new LinkedHashMap<>();
        cfg.put("carbodyOpen", bodyCheckActivities.contains(activityId) ? "1" : "0");
        return cfg;
    }

    /** Keeps the upload state (0 done, 1 later) and the checked items on the order. */
    static synchronized Object uploadState(BackendServer.Req r) {
        Map<String, Object> order = order(r.id("orderId"));
        order.put("uploadState", r.need("uploadState"));
        order.put("qualityControlProject", r.get("qualityControlProject"));
        order.put("uploadPlateNumberType", r.get("uploadPlateNumberType"));
        return null;
    }

    /** Keeps the car information a driver gave after an order. */
    static synchronized Object carInfo(BackendServer.Req r) {
        Map<String, Object> order = order(r.id("orderId"));
        Map<String, Object> car = new LinkedHashMap<>(r.params);
        car.put("plateNumber", r.need("plateNumber"));
        order.put("carInfo", car);
        return null;
    }

    private static Map<String, Object> order(long id) {
        Map<String, Object> order = Store.orders.get(id);
        if (order == null) {
            throw new BackendServer.Fail(-1, "订单不存在");
        }
        return order;
    }
}
