package backend;

import backend.BackendServer.Fail;

import java.util.HashMap;
import java.util.Map;

/**
 * Promotions (推广) a company runs for the orders of one source: the driver shows the passenger a QR code, the
 * passenger's scan gives a security code, and the driver binds that code to the order. Tests start promotions
 * with run and read what a scan of the latest QR code shows with code.
 */
public class Promotions {
    /** Rules of running promotions by "companyId/source". */
    static final Map<String, String> rules = new HashMap<>();
    /** Security code of each order's latest QR code. */
    static final Map<Long, String> issued = new HashMap<>();
    /** Codes bound to orders, by order id. */
    public static final Map<Long, String> bound = new HashMap<>();

    static synchronized void reset() {
        rules.clear();
        issued.clear();
        bound.clear();
    }

    public static synchronized void run(long companyId, String source, String rule) {
        rules.put(companyId + "/" + source, rule);
    }

    /** The security code the passenger's scan of the order's latest QR code shows, or null. */
    public static synchronized String code(long orderId) {
        return issued.get(orderId);
    }

    static synchronized Object query(String source, long companyId) {
        String rule = rules.get(companyId + "/" + source);
        return Store.map("running", rule == null ? 0 : 1, "rule", rule);
    }

    /** A new QR code for the driver's order, valid for two minutes; it replaces the order's earlier one. */
    static synchronized Object generate(BackendServer.Req r) {
        long orderId = r.id("orderId");
        Map<String, Object> order = Store.order(orderId);
        if (order == null || Store.num(order.get("driverId")) != r.id("driverId")) {
            throw new Fail(-1, "订单不存在");
        }
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        issued.put(orderId, code);
        return Store.map("url", r.origin + "/" + r.host + "/weixin-mp/extension/scan?orderId=" + orderId, "expire_in", 120);
    }

    static synchronized Object bind(BackendServer.Req r) {
        long orderId = r.id("orderId");
        String code = r.need("code");
        if (!code.equals(issued.get(orderId))) {
            throw new Fail(-1, "安全码错误");
        }
        bound.put(orderId, code);
        return "订单" + orderId + "已绑定推广码";
    }
}
