package backend;

import backend.BackendServer.Fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the make-up order forms read besides orders: the zhuanche service types of the company's cars
 * (CarTypeBean, each with the serviceType code its orders carry), the errand types (ZCAndPTType) and the
 * zhuanxian line each driver serves with its prices.
 */
public class MakeUp {
    public static final List<Map<String, Object>> carTypes = new ArrayList<>();
    public static final List<Map<String, Object>> errandTypes = new ArrayList<>();
    /** ZhuanxianRoute plus pincheMoney, baocheMoney, jihuoMoney, by the id of the driver who serves it. */
    static final Map<Long, Map<String, Object>> lines = new LinkedHashMap<>();

    static synchronized void reset() {
        carTypes.clear();
        errandTypes.clear();
        lines.clear();
        String[] services = {"立即用车", "接机", "送机", "接站", "送站"}, codes = {"tangzu", "jieji", "songji", "jiezhan", "songzhan"};
        for (int i = 0; i < services.length; i++) {
            carTypes.add(Store.map("typeName", services[i], "typeId", i + 1, "carTypeId", 1, "priceId", i + 1, "serviceType", codes[i]));
        }
        errandTypes.add(Store.map("id", 1, "typeName", "帮我送", "endAddress", true, "areaId", 1));
        errandTypes.add(Store.map("id", 2, "typeName", "帮我买", "endAddress", false, "areaId", 2));
    }

    /** Gives the driver a line; a null price leaves that order type (拼车, 包车, 集货) out. Returns the line id. */
    public static synchronized long addLine(long driverId, String startCity, String endCity, Double pinche, Double baoche, Double jihuo) {
        long id;
        synchronized (Store.class) {
            id = Store.nextId++;
        }
        lines.put(driverId, Store.map("id", id, "name", startCity + "-" + endCity, "companyId", Store.settings.get("companyId"),
                "companyName", Store.settings.get("companyName"), "startCity", startCity, "endCity", endCity,
                "pincheAreaId", pinche == null ? null : id, "baocheAreaId", baoche == null ? null : id, "jihuoAreaId", jihuo == null ? null : id,
                "pincheMoney", pinche, "baocheMoney", baoche, "jihuoMoney", jihuo));
        return id;
    }

    /** The service type (tangzu, jieji, ...) a zhuanche order of this car type's typeId is served as. */
    static synchronized Object serviceType(long typeId) {
        for (Map<String, Object> type : carTypes) {
            if (Store.num(type.get("typeId")) == typeId) {
                return type.get("serviceType");
            }
        }
        throw new Fail(-1, "参数错误serviceTypeId");
    }

    static synchronized Object line(long driverId) {
        Map<String, Object> line = lines.get(driverId);
        if (line == null) {
            throw new Fail(-30, "您还没有专线");
        }
        return line;
    }

    static synchronized Object price(long lineId) {
        for (Map<String, Object> line : lines.values()) {
            if ((long) line.get("id") == lineId) {
                return Store.map("pincheMoney", line.get("pincheMoney"), "baocheMoney", line.get("baocheMoney"), "jihuoMoney", line.get("jihuoMoney"));
            }
        }
        throw new Fail(-30, "专线不存在");
    }
}
