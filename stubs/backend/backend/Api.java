package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Paths served by the backend stand-in, the same under every host segment, each mapped onto Store.
 * Paths come from app.api.* (DriverApi, ExtensionApi, MultiOrderApi, PassengerApi, ZhuanxianOrderApi);
 * the other paths are the ones http.ApiService gives its calls.
 */
final class Api {
    interface Route {
        Object handle(BackendServer.Req r);
    }

    static final Map<String, Route> ROUTES = new HashMap<>();
    private static final String D4 = "driver/api/rest/v4/";
    /** Settlement path prefixes, in the order of Store.TYPES. */
    private static final String[] SETTLE = {D4, "api/zhuanche/v4/", "api/errand/v4/", "api/freight/v4/", "api/order/"};

    private static void on(Route route, String... paths) {
        for (String p : paths) {
            ROUTES.put(p, route);
        }
    }

    /** Order state calls: the driver is the token's, else employId's, else the order's own. */
    private static void step(int to, String... paths) {
        on(r -> Store.step(r.get("employToken") != null ? r.driver() : Store.drivers.get((long) r.num("employId", 0)),
                r.id("orderId"), to, r.params), paths);
    }

    static {
        on(r -> Store.login(r.need("account"), r.need("password"), r.get("code")), D4 + "login");
        on(r -> Store.sendCode(r.get("phone") != null ? r.get("phone") : r.need("account")), D4 + "getCode");
        on(r -> Store.refresh(r.driver()), D4 + "refreshToken");
        on(r -> Store.profile(r.driver(), r.origin), D4 + "getEmploy2");
        on(r -> Store.settingsFor(r.get("employToken") == null ? null : r.driver()), D4 + "getSettings");
        on(r -> new LinkedHashMap<>(Store.version), "v2/app/version/android/latest");
        on(r -> Store.changePassword(r.driver(), r.need("oldPass"), r.need("newPass")), D4 + "modifyPass");
        on(r -> Store.setStatus(r.driver(), 1, r.num("lat", 0), r.num("lng", 0)), D4 + "online");
        on(r -> Store.setStatus(r.driver(), 0, 0, 0), D4 + "offline");
        on(r -> Store.setStatus(r.driver(), null, r.num("lat", 0), r.num("lng", 0)), D4 + "loginRecord");
        on(r -> Store.settings.get("companyId"), "member/api/rest/v3/getCompany");
        on(r -> {
            r.need("realName");
            r.need("phone");
            r.need("jobType");
            if (!r.files.containsKey("photoFile")) {
                throw new BackendServer.Fail(-1, "缺少参数photoFile");
            }
            return Store.apply(r.params, r.files.keySet());
        }, D4 + "employApply");

        on(r -> r.method.equals("GET") ? Store.driverVoices((long) r.num("driverId", 0)) : Store.home(r.driver()), D4 + "indexOrders");
        on(r -> Store.payments(r.driver()), D4 + "indexPayments");
        on(r -> Store.withdraw(r.driver(), r.num("money", 0), r.params), D4 + "applyEnchashment");
        on(r -> Store.withdrawals(r.driver(), (int) r.num("page", 0), (int) r.num("rows", 10)), D4 + "queryEnchashment");
        on(r -> Store.startContract(r.driver(), r.origin), D4 + "signContract");
        on(r -> Store.contractUrl(r.driver(), r.origin), D4 + "queryDriverSignUrl");
        on(r -> Store.ledger(r.driver(), (int) r.num("page", 0), (int) r.num("rows", 10)), D4 + "queryPayments");
        on(r -> Store.turnover(r.driver(), r.need("businessType"), r.need("type"), (int) r.num("page", 0), (int) r.num("rows", 10)), D4 + "businessProcess");
        on(r -> Store.reimburse(r.driver(), r.need("orderType"), r.id("orderId"), r.num("money", 0), r.get("memo")), D4 + "baoxiao");
        on(r -> Store.rebates(r.driver(), (int) r.num("page", 0), (int) r.num("rows", 10)), D4 + "queryRebate");
        on(r -> Store.referrals(r.driver(), (int) r.num("page", 0), (int) r.num("rows", 10)), D4 + "queryIntroducer");
        on(r -> Store.recharge(r.driver(), "alipay", r.num("money", 0)), D4 + "aliPrepay");
        on(r -> Store.recharge(r.driver(), "wx", r.num("money", 0)), D4 + "wxPrepay");
        on(r -> Store.recharge(r.driver(), "unionpay", r.num("money", 0)), D4 + "unionPay");
        on(r -> Store.device(r.driver(), r.params), D4 + "deviceInfo");
        on(r -> Store.areas(r.driver()), D4 + "getListMyArea");
        on(r -> Store.saveArea(r.driver(), r.need("json"), false), D4 + "saveMyArea");
        on(r -> Store.saveArea(r.driver(), r.need("json"), true), D4 + "updateMyArea");
        on(r -> Store.deleteArea(r.driver(), r.id("id")), D4 + "deleteMyArea");
        on(r -> Store.notices(r.driver(), (int) r.num("page", 0), (int) r.num("limit", 10)), D4 + "queryNotice");
        on(r -> Store.readNotice(r.driver(), r.id("noticeId")), D4 + "readNotice");
        on(r -> Store.readNotice(r.driver(), null), D4 + "readAllNotice");
        on(r -> Store.notice(r.id("noticeId")), D4 + "getNotice");
        on(r -> Store.announcement(r.id("id")), D4 + "findOneAnnouncement");
        on(r -> {
            r.driver();
            return Store.announcements((int) r.num("page", 0), (int) r.num("rows", 10));
        }, D4 + "queryGongGao");
        on(r -> Store.voices((int) r.num("page", 1), (int) r.num("rows", 10), (long) r.num("companyId", 0)), D4 + "queryVoices");
        on(r -> Store.voice(r.id("id")), D4 + "queryVoice");
        on(r -> Store.takeVoice(r.id("driverId"), r.id("id"), true), D4 + "acceptVoice");
        on(r -> Store.takeVoice(r.id("driverId"), r.id("id"), false), D4 + "cancelVoice");
        on(r -> Store.nearDrivers(r.driver(), r.num("latitude", 0), r.num("longitude", 0)), D4 + "queryNearDrivers");

        on(r -> Store.createOrder(r.driver(), "daijia", r.params), D4 + "fillOrder");
        on(r -> Store.createOrder(r.driver(), "freight", r.params), D4 + "fillOrderFreight");
        on(r -> Store.createOrder(r.driver(), "errand", r.params), "api/errand/v4/createmore");
        on(r -> Store.createOrder(Store.drivers.get(r.id("employId")), "zhuanche", r.params), "api/orders/v4up/createmore");
        on(r -> Store.createOrder(Store.drivers.get(r.id("employId")), "zhuanxian", r.params), "api/order/addmore");
        on(r -> new ArrayList<>(MakeUp.carTypes), "api/orders/v4up/queryCarType");
        on(r -> new ArrayList<>(MakeUp.errandTypes), "api/errand/v4/queryType");
        on(r -> MakeUp.line(r.id("employId")), "api/order/findLineByEmploy");
        on(r -> MakeUp.price(r.id("lineId")), D4 + "getZhuanxianPrice");
        on(r -> Store.find(r.id("orderId")), D4 + "getOrderInfo", D4 + "getZhuanxianOrderInfo",
                "api/orders/v4up/findByOrderIdV4up", "api/errand/v4/findOne", "api/freight/v4/findOne");
        step(Store.ACCEPTED, D4 + "acceptTask", "api/zhuanche/v4/jiedan", "api/errand/v4/jiedan", "api/freight/v4/jiedan", "api/order/jiedan");
        step(Store.ARRIVED, D4 + "arrivePlace", "api/zhuanche/v4/wait", "api/freight/v4/wait", "api/order/wait");
        step(Store.DRIVING, D4 + "startDrive", "api/zhuanche/v4/run", "api/errand/v4/run", "api/freight/v4/run", "api/order/run");
        step(Store.NEW, D4 + "refuseTask", "api/zhuanche/v4/refuse", "api/errand/v4/refuse", "api/freight/v4/refuse", "api/order/refuse");
        step(Store.FINISHED, D4 + "orderend");
        on(r -> Store.record(r.id("orderId"), r.params), "api/tencent/costUpload/upload");
        on(r -> Store.transferTargets(r.driver(), r.id("orderId")), D4 + "queryZhuandanEmploys");
        on(r -> Store.transfer(r.id("driverId"), r.id("orderId")), D4 + "zhuandan");
        on(r -> {
            r.driver();
            return Store.sameOrder(r.id("orderId"));
        }, D4 + "sameOrderEmploys");
        on(r -> Store.reach(r.id("orderId"), r.id("waypointId")), "api/freight/v4/reach");
        for (int i = 0; i < SETTLE.length; i++) {
            String kind = Store.TYPES.get(i);
            on(r -> Store.settleInfo(kind, r.id("orderId")), SETTLE[i] + "completeTask");
            on(r -> Store.confirm(kind, r.id("orderId"), Double.parseDouble(r.need("realCash")), r.params), SETTLE[i] + "confirmTask");
            on(r -> Store.paid(kind, r.id("orderId")), SETTLE[i] + "checkTask");
            on(r -> Store.pay(kind, r.id("orderId"), r.need("payType"), r.params), SETTLE[i] + "finishTask");
        }
        on(r -> Store.roadLines(r.num("lat", 0), r.num("lng", 0)), "api/workcar/v4/roadLines");
        on(r -> Store.roadLine(r.id("roadId")), "api/workcar/v4/roadLine");
        on(r -> Store.car(r.id("carId")), "api/workcar/v4/car");
        on(r -> Store.book(r.driver(), r.id("roadLineId"), r.num("bookLat", 0), r.num("bookLng", 0), (long) r.num("bookTime", 0), r.get("bookArea")),
                "api/workcar/v4/book");
        on(r -> Store.myBooking(r.driver()), "api/workcar/v4/queryOrder");
        on(r -> Store.cancelBooking(r.id("bookId")), "api/workcar/v4/cancel");
        on(r -> Store.pickups(r.driver()), "api/workcar/v4/pickups");
        on(r -> Store.pickup(r.driver(), r.id("bookId"), (int) r.num("status", 0)), "api/workcar/v4/pickup");
        on(Places::search, "place/v2/search");
        on(Places::reverse, "reverse_geocoding/v3");
        on(Places::district, "api_region_search/v1");
        on(Weather::forecast, "weather_mini");
        on(r -> {
            byte[] file = Store.files.get(r.need("name"));
            if (file == null) {
                throw new BackendServer.Fail(404, "文件不存在");
            }
            return file;
        }, "file");
        on(r -> Store.changeDestination(r.id("orderId"), r.need("toPlace"), r.num("latitude", 0), r.num("longitude", 0)),
                D4 + "changeToPlace", "api/zhuanche/v4/updateToPlace", "api/errand/v4/updateToPlace", "api/order/updateToPlace");
        on(r -> {
            Map<String, Object> fee = Store.fee(r.num("mileage", 0), (int) r.num("time", 0), 0);
            fee.put("newAreaId", (long) r.num("areaId", 0));
            return fee;
        }, D4 + "getMyPrice", "api/freight/v4/getPrice", "common/api/rest/v4up/getZhuanPrice");
        on(r -> Store.fee(r.num("mileage", 0), (int) r.num("time", 0), 0).get("money"), "api/errand/v4/getPrice");
        on(VehicleChecks::readPlate, "fileserver/tencentSdk/licensePlateOCR");
        on(r -> VehicleChecks.record(r.body), "quality/driver/orderimgs/upload/imgs");
        on(r -> VehicleChecks.uploaded(r.need("orderId")), "quality/driver/orderimgs/uploaded");
        on(r -> VehicleChecks.config(r.get("activityId")), "quality/driver/quality/query/cfg");
        on(VehicleChecks::uploadState, D4 + "up/updateUpload");
        on(VehicleChecks::carInfo, "api/tencent/carInfoUpload/upload");
        on(r -> {
            r.driver();
            return VehicleChecks.brands;
        }, D4 + "brands");
        on(r -> Promotions.query(r.need("fromSource"), r.id("companyId")), "weixin-mp/driver/extension/query/activity");
        on(Promotions::generate, "weixin-mp/driver/extension/qrcode/generate");
        on(Promotions::bind, "weixin-mp/driver/extension/bind/code");
        on(r -> Promotions.code(r.id("orderId")), "weixin-mp/extension/scan");
        on(r -> Store.passenger(r.need("phone")), "api/passengers/v4/findone");
        on(r -> Store.addPassenger(r.need("phone"), r.get("name")), "api/passengers/v4/create");
    }
}
