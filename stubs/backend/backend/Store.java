package backend;

import backend.BackendServer.Fail;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory data of the backend stand-in: driver accounts and tokens, orders and their states and settlement,
 * notices and announcements, payments, recharges, withdrawals and balances, passengers, voice orders, work-car
 * lines and bookings, company settings, the fee rule and the latest app version.
 * Tests create accounts, orders, notices and the rest with the public methods and may change the public maps.
 */
public class Store {
    public static final int TOKEN_MINUTES = 120;
    public static final List<String> TYPES = List.of("daijia", "zhuanche", "errand", "freight", "zhuanxian");
    public static final int NEW = 0, DISPATCHED = 1, ACCEPTED = 2, ARRIVED = 3, DRIVING = 4, FINISHED = 5;
    /** SettingInfo fields shared by all drivers (plus company name and phone for profiles). */
    public static final Map<String, Object> settings = new LinkedHashMap<>();
    /** UpdateInfo of the latest published app; version 0 means none newer than any install. */
    public static final Map<String, Object> version = new LinkedHashMap<>();
    /** Fee rule: startPrice covers startMileage km, freeMinutes driving and freeWait waiting. */
    public static final Map<String, Double> price = new LinkedHashMap<>();
    static final Map<Long, Driver> drivers = new LinkedHashMap<>();
    static final Map<String, Long> tokens = new HashMap<>();
    static final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
    static final Map<String, Map<String, Object>> passengers = new HashMap<>();
    static final List<Map<String, Object>> notices = new ArrayList<>();
    static final Map<String, Object[]> codes = new HashMap<>();
    static final Map<Long, Map<String, Object>> voices = new LinkedHashMap<>();
    static final List<Map<String, Object>> announcements = new ArrayList<>();
    static final Map<Long, Map<String, Object>> recharges = new LinkedHashMap<>();
    static final Map<Long, Map<String, Object>> roadLines = new LinkedHashMap<>();
    static final Map<Long, Map<String, Object>> cars = new HashMap<>();
    static final Map<Long, Map<String, Object>> bookings = new LinkedHashMap<>();
    /** Files served as they are at <host>/file?name= (voice recordings). */
    public static final Map<String, byte[]> files = new HashMap<>();
    /** Driver applications (employApply): their text parts plus "photos", the names of the photo parts sent. */
    public static final List<Map<String, Object>> applications = new ArrayList<>();
    static final Map<String, String> ALIAS = Map.ofEntries(Map.entry("clientLatitude", "startLat"),
            Map.entry("clientLongitude", "startLng"), Map.entry("clientName", "passengerName"),
            Map.entry("clientPhone", "passengerPhone"), Map.entry("toPlaceLatitude", "endLat"),
            Map.entry("toPlaceLongitude", "endLng"), Map.entry("serverTimeStamp", "time"), Map.entry("startTime", "time"),
            Map.entry("startAddress", "fromPlace"), Map.entry("deliverAddress", "toPlace"), Map.entry("deliverLat", "endLat"),
            Map.entry("deliverLng", "endLng"), Map.entry("content", "memo"),
            Map.entry("endAddress", "toPlace"), Map.entry("serverTime", "time"), Map.entry("orderType", "zxOrderType"));
    static final SecureRandom RANDOM = new SecureRandom();
    static long nextId;

    static {
        reset();
    }

    static class Driver {
        long id;
        String phone, password, realName, token;
        long tokenExpires;
        double balance, lat, lng;
        int status;
        boolean workCar;
        String jobType = "daijia";
        final List<Map<String, Object>> payments = new ArrayList<>();
        final Set<Long> readNotices = new HashSet<>();
        /** Withdrawal contract: null none, "signing" or "signed". */
        String contract;
        Map<String, String> device;
        /** Balance changes, rebates, withdrawals and referred people, newest first. */
        final List<Map<String, Object>> ledger = new ArrayList<>(), rebates = new ArrayList<>(),
                withdrawals = new ArrayList<>(), referrals = new ArrayList<>();
        final Map<Long, BackendServer.Raw> areas = new LinkedHashMap<>();
    }

    /** Forgets every account, order and notice and restores the default settings, fee rule and version. */
    public static synchronized void reset() {
        drivers.clear();
        tokens.clear();
        orders.clear();
        passengers.clear();
        notices.clear();
        codes.clear();
        voices.clear();
        announcements.clear();
        recharges.clear();
        roadLines.clear();
        cars.clear();
        bookings.clear();
        files.clear();
        applications.clear();
        Places.reset();
        Weather.reset();
        nextId = 1;
        VehicleChecks.reset();
        MakeUp.reset();
        Promotions.reset();
        settings.clear();
        for (String k : new String[]{"daijia", "zhuanche", "paotui", "freight", "zhuanxian", "allowDriverCancel", "allowRushOrder", "mustToPlace", "aliPay", "weixinPay"}) {
            settings.put(k, true);
        }
        settings.put("doubleFactor", false);
        settings.put("withdrawContract", false);
        settings.put("revokeTime", 15);
        settings.put("moneyBase", 100);
        settings.put("payCash1", 100);
        settings.put("payCash2", 300);
        settings.put("payCash3", 500);
        settings.put("startQuota", 100);
        settings.put("endQuota", 5000);
        settings.put("bookTimeZhuanxian", 30);
        settings.put("companyId", 1);
        settings.put("companyName", "测试公司");
        settings.put("companyTelephone", "4000000000");
        version.clear();
        version.put("version", 0);
        version.put("showVersion", "");
        version.put("downloadUrl", "");
        version.put("updateContent", "");
        version.put("update", 0);
        price.clear();
        price.put("startPrice", 20.0);
        price.put("startMileage", 5.0);
        price.put("perKm", 3.0);
        price.put("freeMinutes", 10.0);
        price.put("perMinute", 0.5);
        price.put("freeWait", 10.0);
        price.put("perWaitMinute", 1.0);
    }

    /** Creates a driver account and returns its id; the phone is the login account. */
    public static synchronized long addDriver(String phone, String password, String realName) {
        if (byPhone(phone) != null) {
            throw new IllegalArgumentException("phone already registered: " + phone);
        }
        Driver d = new Driver();
        d.id = nextId++;
        d.phone = phone;
        d.password = password;
        d.realName = realName;
        drivers.put(d.id, d);
        return d.id;
    }

    /** Sets the kinds of order a driver serves, comma-separated (daijia, zhuanche, paotui, freight, zhuanxian). */
    public static synchronized void setJobTypes(long driverId, String jobTypes) {
        drivers.get(driverId).jobType = jobTypes;
    }

    /** Adds an order of a type in TYPES, dispatched to driverId (0 = nobody yet); returns the order id. */
    public static synchronized long addOrder(long driverId, String type, Map<String, ?> fields) {
        long id = nextId++;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", id);
        o.put("orderNumber", String.format("%d%06d", TYPES.indexOf(type) + 1, id));
        o.put("orderType", type);
        o.put("status", driverId == 0 ? NEW : DISPATCHED);
        o.put("driverId", driverId);
        o.put("driverName", driverId == 0 ? null : drivers.get(driverId).realName);
        o.put("companyId", settings.get("companyId"));
        o.put("companyAbbreviation", settings.get("companyName"));
        o.put("time", now());
        o.putAll(fields);
        orders.put(id, o);
        return id;
    }

    /** Adds a notice for one driver (0 = every driver); returns its id. */
    public static synchronized long addNotice(long driverId, String content) {
        long id = nextId++;
        notices.add(0, map("id", id, "created", now(), "content", content, "url", "", "driverId", driverId));
        return id;
    }

    /** Adds a voice order waiting for a driver of the default company; returns its id. */
    public static synchronized long addVoiceOrder(String passengerPhone, int voiceSec, String httppath) {
        long id = nextId++;
        voices.put(id, map("id", id, "companyId", settings.get("companyId"), "companyName", settings.get("companyName"), "state", 0,
                "passengerPhone", passengerPhone, "time", now(), "timeLength", voiceSec, "voicestate", 0, "httppath", httppath, "driverId", 0L));
        return id;
    }

    /** Adds an announcement for every driver; returns its id. */
    public static synchronized long addAnnouncement(String title, String content) {
        long id = nextId++;
        announcements.add(0, map("id", id, "title", title, "content", content, "url", "", "created", now()));
        return id;
    }

    /** Adds a work-car line through waypoints (maps with address, latitude, longitude); returns its id. */
    public static synchronized long addRoadLine(List<Map<String, Object>> waypoints) {
        long id = nextId++;
        List<Object> points = new ArrayList<>();
        for (Map<String, Object> w : waypoints) {
            Map<String, Object> p = new LinkedHashMap<>(w);
            p.put("id", nextId++);
            p.put("sequence", points.size() + 1L);
            p.put("workCarAreaId", id);
            points.add(p);
        }
        roadLines.put(id, map("id", id, "workCars", new ArrayList<>(), "waypoints", points));
        return id;
    }

    /** Adds a car to a line (fields carNumber, pikerName, pikerPhone, address, lat, lng); returns its id. */
    public static synchronized long addWorkCar(long lineId, Map<String, Object> fields) {
        long id = nextId++;
        Map<String, Object> car = new LinkedHashMap<>(fields);
        car.put("id", id);
        cars.put(id, car);
        ((List<Object>) roadLine(lineId).get("workCars")).add(car);
        return id;
    }

    /** Pays a driver a rebate into his balance. */
    public static synchronized void addRebate(long driverId, double money) {
        Driver d = drivers.get(driverId);
        d.rebates.add(0, map("money", money, "happend", now()));
        d.balance = round(d.balance + money);
        ledger(d, money, false, "rebate", "返利");
    }

    /** The driver earned money from an order paid now. */
    public static synchronized void addIncome(long driverId, double money) {
        Driver d = drivers.get(driverId);
        d.payments.add(map("happend", now(), "money", money, "orderType", 0));
        d.balance = round(d.balance + money);
        ledger(d, money, false, "order", "订单收入");
    }

    /** Records a person the driver referred. */
    public static synchronized void addReferral(long driverId, String name, String phone) {
        drivers.get(driverId).referrals.add(0, map("name", name, "phone", phone, "date", LocalDate.now().toString()));
    }

    /** The pay channel reports the driver's latest unpaid recharge paid; credits it and returns its money (0: none). */
    public static synchronized double payRecharge(long driverId) {
        List<Map<String, Object>> all = new ArrayList<>(recharges.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> r = all.get(i);
            if ((long) r.get("driverId") == driverId && !(boolean) r.get("paid")) {
                Driver d = drivers.get(driverId);
                double money = (double) r.get("money");
                r.put("paid", true);
                d.balance = round(d.balance + money);
                ledger(d, money, false, "recharge", "充值");
                return money;
            }
        }
        return 0;
    }

    /** The passenger paid online an order whose fees the driver confirmed. */
    public static synchronized void payOrder(long orderId) {
        Map<String, Object> o = get(orderId);
        if ((int) o.get("status") != FINISHED || o.get("due") == null || Boolean.TRUE.equals(o.get("payed"))) {
            throw new IllegalStateException("order " + orderId + " is not waiting for payment");
        }
        settle(o, "online");
    }

    /** The driver finished signing the withdrawal contract. */
    public static synchronized void signContract(long driverId) {
        drivers.get(driverId).contract = "signed";
    }

    /** The verification code last sent to a phone, or null. */
    public static synchronized String code(String phone) {
        Object[] c = codes.get(phone);
        return c == null ? null : (String) c[0];
    }

    /** A copy of an order's fields, or null. */
    public static synchronized Map<String, Object> order(long id) {
        Map<String, Object> o = orders.get(id);
        return o == null ? null : new LinkedHashMap<>(o);
    }

    public static synchronized double balance(long driverId) {
        return drivers.get(driverId).balance;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static double num(Object v) {
        return v == null ? 0 : v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString());
    }

    /** Wall-clock time; not System.currentTimeMillis, which Robolectric swaps for its own clock in loaded classes. */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static Driver byPhone(String phone) {
        for (Driver d : drivers.values()) {
            if (d.phone.equals(phone)) {
                return d;
            }
        }
        return null;
    }

    static synchronized Driver driver(String token) {
        Long id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new Fail(-2, "登录信息无效，请重新登录");
        }
        Driver d = drivers.get(id);
        if (d.tokenExpires < now()) {
            throw new Fail(-3, "登录已过期，请重新登录");
        }
        return d;
    }

    static synchronized Object login(String account, String password, String code) {
        Driver d = byPhone(account);
        if (d == null) {
            throw new Fail(-4, "账号不存在");
        }
        if (!d.password.equals(password)) {
            throw new Fail(-5, "密码错误");
        }
        if (Boolean.TRUE.equals(settings.get("doubleFactor"))) {
            Object[] c = codes.get(d.phone);
            if (c == null || (long) c[1] < now() - 600000 || !c[0].equals(code)) {
                throw new Fail(-6, "验证码错误或已过期");
            }
            codes.remove(d.phone);
        }
        tokens.remove(d.token);
        d.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(d.token, d.id);
        Map<String, Object> answer = map("alliancePayment", map("aliPay", settings.get("aliPay"), "weixinPay", settings.get("weixinPay"),
                "payCash1", settings.get("payCash1"), "payCash2", settings.get("payCash2"), "payCash3", settings.get("payCash3")));
        answer.putAll((Map<String, Object>) refresh(d));
        return answer;
    }

    static synchronized Object refresh(Driver d) {
        d.tokenExpires = now() + TOKEN_MINUTES * 60000L;
        return map("employToken", d.token, "refreshTokenTime", TOKEN_MINUTES, "isOpenDraw", 1);
    }

    static synchronized Object sendCode(String phone) {
        Driver d = byPhone(phone);
        if (d == null) {
            throw new Fail(-4, "账号不存在");
        }
        long now = now();
        codes.put(d.phone, new Object[]{String.format("%06d", RANDOM.nextInt(1000000)), now});
        return map("phone", d.phone, "create", now);
    }

    /** The driver's profile; his share link (the "my QR code" page) is under the host the request came to. */
    static synchronized Object profile(Driver d, String origin) {
        long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        double month = 0;
        for (Map<String, Object> p : d.payments) {
            month += (long) p.get("happend") >= monthStart ? num(p.get("money")) : 0;
        }
        return map("id", d.id, "virtual", String.format("%.2f", d.balance), "status", d.status, "phone", d.phone,
                "userName", d.phone, "realName", d.realName, "name", d.realName, "employToken", d.token, "photo", "",
                "starLevel", 5.0, "thisMonthInCome", round(month), "workCar", d.workCar, "driverJobType", d.jobType,
                "shareUrl", origin + "/h5/share?employId=" + d.id,
                "companyId", settings.get("companyId"), "companyAbbreviation", settings.get("companyName"),
                "companyTelephone", settings.get("companyTelephone"), "refreshTokenTime", TOKEN_MINUTES);
    }

    static synchronized Object apply(Map<String, String> parts, Set<String> photos) {
        Map<String, Object> a = new LinkedHashMap<>(parts);
        a.put("photos", new HashSet<>(photos));
        applications.add(a);
        return null;
    }

    static synchronized Object settingsFor(Driver d) {
        Map<String, Object> s = new LinkedHashMap<>(settings);
        if (d != null) {
            s.put("workCar", d.workCar);
            s.put("driverJobType", d.jobType);
        }
        return s;
    }

    static synchronized Object changePassword(Driver d, String oldPass, String newPass) {
        if (!d.password.equals(oldPass)) {
            throw new Fail(-5, "原密码错误");
        }
        d.password = newPass;
        return null;
    }

    /** Online (1) / offline (0); a null status keeps it. A position of 0,0 is not recorded. */
    static synchronized Object setStatus(Driver d, Integer status, double lat, double lng) {
        d.status = status == null ? d.status : status;
        if (lat != 0 || lng != 0) {
            d.lat = lat;
            d.lng = lng;
        }
        return null;
    }

    /** HomeResult: the driver's orders between dispatched and driving, by type. */
    static synchronized Object home(Driver d) {
        String[] keys = {"daijiaTasks", "zhuanTasks", "errandTasks", "freightTasks", "zhuanxianTasks"};
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) {
            r.put(k, new ArrayList<>());
        }
        for (Map<String, Object> o : orders.values()) {
            int s = (int) o.get("status");
            if (num(o.get("driverId")) == d.id && s >= DISPATCHED && s <= DRIVING) {
                ((List<Object>) r.get(keys[TYPES.indexOf(o.get("orderType"))])).add(new LinkedHashMap<>(o));
            }
        }
        return r;
    }

    /** PaymentResult: today's and yesterday's income records and totals. */
    static synchronized Object payments(Driver d) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long yesterday = LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<Object> todays = new ArrayList<>(), yesterdays = new ArrayList<>();
        double todayTotal = 0, yesterdayTotal = 0;
        for (Map<String, Object> p : d.payments) {
            long h = (long) p.get("happend");
            if (h >= today) {
                todays.add(p);
                todayTotal += num(p.get("money"));
            } else if (h >= yesterday) {
                yesterdays.add(p);
                yesterdayTotal += num(p.get("money"));
            }
        }
        return map("todayTotal", round(todayTotal), "todayRecords", todays, "yesterdayTotal", round(yesterdayTotal), "yesterdayRecords", yesterdays);
    }

    static synchronized Object withdraw(Driver d, double money, Map<String, String> p) {
        if (Boolean.TRUE.equals(settings.get("withdrawContract")) && !"signed".equals(d.contract)) {
            throw d.contract == null ? new Fail(-99, "未签署提现合同") : new Fail(-1006, "提现合同签署中");
        }
        if (money < num(settings.get("startQuota")) || money > num(settings.get("endQuota"))) {
            throw new Fail(-12, "提现金额不在允许范围内");
        }
        if (money > d.balance) {
            throw new Fail(-11, "余额不足");
        }
        d.balance = round(d.balance - money);
        d.withdrawals.add(0, map("realPrice", money, "startDate", now(), "withdrawStatus", 0, "bankName", p.get("bankName"),
                "bankNo", p.get("bankNo"), "payeeName", p.get("payeeName"), "bankBranchName", p.get("bankBranchName")));
        ledger(d, money, true, "withdraw", "提现");
        return null;
    }

    /** NoticeResult2: unread count and one page (from 0), newest first. */
    static synchronized Object notices(Driver d, int page, int limit) {
        List<Object> mine = new ArrayList<>();
        int notRead = 0;
        for (Map<String, Object> n : notices) {
            long to = (long) n.get("driverId");
            if (to == 0 || to == d.id) {
                boolean read = d.readNotices.contains((long) n.get("id"));
                notRead += read ? 0 : 1;
                Map<String, Object> copy = new LinkedHashMap<>(n);
                copy.put("hasRead", read);
                mine.add(copy);
            }
        }
        int from = Math.min(page * limit, mine.size());
        return map("notRead", notRead, "notice", map("totalElements", mine.size(), "content", mine.subList(from, Math.min(from + limit, mine.size()))));
    }

    static synchronized Object readNotice(Driver d, Long id) {
        for (Map<String, Object> n : notices) {
            long to = (long) n.get("driverId");
            if ((id == null || n.get("id").equals(id)) && (to == 0 || to == d.id)) {
                d.readNotices.add((long) n.get("id"));
            }
        }
        return null;
    }

    /** NearDriver list: other online drivers with a known position, nearest first; also records the caller's position. */
    static synchronized Object nearDrivers(Driver me, double lat, double lng) {
        me.lat = lat;
        me.lng = lng;
        List<Map<String, Object>> r = new ArrayList<>();
        for (Driver d : drivers.values()) {
            if (d != me && d.status == 1 && (d.lat != 0 || d.lng != 0)) {
                double meters = Math.round(meters(lat, lng, d.lat, d.lng));
                r.add(map("driverId", d.id, "worCar", d.workCar, "driverLat", d.lat, "driverLng", d.lng, "driverHead", "", "driverName", d.realName,
                        "driverStatus", d.status, "driverDistance", String.format("%.1f公里", meters / 1000), "driverMeter", meters, "driverPhone", d.phone));
            }
        }
        r.sort((x, y) -> Double.compare(num(x.get("driverMeter")), num(y.get("driverMeter"))));
        return r;
    }

    /** EsMoneyResult for a trip of mileage km, minutes driving and waited minutes waiting. */
    static Map<String, Object> fee(double mileage, int minutes, int waited) {
        double start = price.get("startPrice");
        double km = round(Math.max(0, mileage - price.get("startMileage")) * price.get("perKm"));
        double time = round(Math.max(0, minutes - price.get("freeMinutes")) * price.get("perMinute"));
        double wait = round(Math.max(0, waited - price.get("freeWait")) * price.get("perWaitMinute"));
        return map("money", round(start + km + time + wait), "startPrice", start, "mileage", mileage, "mileagePrice", km,
                "travelTimePrice", time, "time", minutes, "pay_detail", "起步价" + start + "元，里程费" + km + "元，时长费" + time + "元，等候费" + wait + "元");
    }

    /**
     * A make-up order the driver creates for himself: accepted at once. Request names map to order fields via ALIAS.
     * Like a dispatched order it carries its price rules (chargeStartTimes) and, for zhuanche, the service type of
     * the chosen serviceTypeId.
     */
    static synchronized Object createOrder(Driver d, String type, Map<String, String> params) {
        Map<String, Object> f = new LinkedHashMap<>();
        params.forEach((k, v) -> {
            if (!k.equals("employToken") && !k.equals("appKey")) {
                f.put(ALIAS.getOrDefault(k, k), v.equals("true") || v.equals("false") ? Boolean.valueOf(v) : v);
            }
        });
        if (type.equals("zhuanche")) {
            f.put("serviceType", MakeUp.serviceType(Long.parseLong(params.get("serviceTypeId"))));
        }
        if (type.equals("zhuanxian")) {
            // the line's price for the order type (0 拼车 per passenger, 1 包车, 2 集货), the whole day, no km or time fees
            Map<String, Object> line = (Map<String, Object>) MakeUp.line(d.id);
            f.put("lineId", line.get("id"));
            f.put("chargeStartTimes", List.of(map("cost", line.get(new String[]{"pincheMoney", "baocheMoney", "jihuoMoney"}[Integer.parseInt(params.get("orderType"))]))));
        } else {
            // the company's fee rule, the one the estimates use, for the whole day
            f.put("chargeStartTimes", List.of(map("cost", price.get("startPrice"),
                    "qblc", price.get("startMileage"), "djglUnit", 1, "djglCost", price.get("perKm"), "qbsj", price.get("freeMinutes"),
                    "djsjUnit", 1, "djsjCost", price.get("perMinute"), "mfdhsj", price.get("freeWait"), "dhsjUnit", 1,
                    "dhsjCost", price.get("perWaitMinute"))));
        }
        long id = addOrder(d.id, type, f);
        orders.get(id).put("status", ACCEPTED);
        return id;
    }

    private static Map<String, Object> get(long id) {
        Map<String, Object> o = orders.get(id);
        if (o == null) {
            throw new Fail(-8, "订单不存在");
        }
        return o;
    }

    static synchronized Object find(long id) {
        return new LinkedHashMap<>(get(id));
    }

    /**
     * Moves an order to status to: ACCEPTED from NEW/DISPATCHED, ARRIVED from ACCEPTED, DRIVING from ACCEPTED/ARRIVED,
     * FINISHED from ACCEPTED..DRIVING (works out the fee; confirm and pay settle it), NEW (refused) from DISPATCHED..ARRIVED. d may be null when the
     * call names no driver; then the order's own driver acts.
     */
    static synchronized Object step(Driver d, long id, int to, Map<String, String> p) {
        Map<String, Object> o = get(id);
        int s = (int) o.get("status");
        long owner = (long) num(o.get("driverId"));
        if (d != null && owner != 0 && owner != d.id) {
            throw new Fail(-10, "订单已由其他司机服务");
        }
        boolean ok = to == ACCEPTED ? s <= DISPATCHED : to == ARRIVED ? s == ACCEPTED : to == DRIVING ? s == ACCEPTED || s == ARRIVED
                : to == FINISHED ? s >= ACCEPTED && s <= DRIVING : s >= DISPATCHED && s <= ARRIVED;
        if (!ok || (owner == 0 && d == null)) {
            throw new Fail(-10, "订单状态已改变");
        }
        if (to == ACCEPTED) {
            o.put("driverId", d == null ? owner : d.id);
            o.put("driverName", drivers.get((long) num(o.get("driverId"))).realName);
        } else if (to == NEW) {
            o.put("driverId", 0L);
            o.put("driverName", null);
            o.put("cause", p.get("cause"));
        } else if (to == DRIVING && p.get("waiteTime") != null) {
            o.put("waitedTime", p.get("waiteTime"));
        } else if (to == FINISHED) {
            record(id, p);
            Map<String, Object> fee = fee(num(o.get("mileage")), (int) num(o.get("travelTime")), (int) num(o.get("waitedTime")));
            double cash = p.get("realCash") != null ? Double.parseDouble(p.get("realCash")) : (double) fee.get("money");
            o.put("shouldCash", fee.get("money"));
            o.put("realCash", cash);
        }
        o.put("status", to);
        return null;
    }

    /** Keeps the trip figures a request reports (mileage km, travelTime and waitedTime minutes). */
    static synchronized Object record(long id, Map<String, String> p) {
        Map<String, Object> o = get(id);
        for (String k : new String[]{"mileage", "travelTime", "waitedTime"}) {
            if (p.get(k) != null && !p.get(k).isEmpty()) {
                o.put(k, p.get(k));
            }
        }
        return null;
    }

    static synchronized Object changeDestination(long id, String toPlace, double lat, double lng) {
        Map<String, Object> o = get(id);
        if ((int) o.get("status") >= FINISHED) {
            throw new Fail(-10, "订单状态已改变");
        }
        o.put("toPlace", toPlace);
        o.put("endLat", lat);
        o.put("endLng", lng);
        return null;
    }

    static synchronized Object passenger(String phone) {
        Map<String, Object> p = passengers.get(phone);
        if (p == null) {
            throw new Fail(-13, "乘客不存在");
        }
        return p;
    }

    static synchronized Object addPassenger(String phone, String name) {
        return passengers.computeIfAbsent(phone, k -> map("passengerId", nextId++, "passengerName", name, "passengerPhone", phone, "inBlackList", false));
    }

    static void ledger(Driver d, double money, boolean out, String type, String text) {
        d.ledger.add(0, map("recordType", type, "money", round(money), "happend", now(), "rcType", out ? 1 : 0, "recordTypeStr", text));
    }

    /** One page (from 0) of a list as {totalElements, content}. */
    static Map<String, Object> page(List<?> all, int page, int rows) {
        int from = Math.min(Math.max(page, 0) * rows, all.size());
        return map("totalElements", all.size(), "content", new ArrayList<>(all.subList(from, Math.min(from + rows, all.size()))));
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, long id) {
        for (Map<String, Object> m : list) {
            if ((long) m.get("id") == id) {
                return m;
            }
        }
        throw new Fail(-21, "记录不存在");
    }

    static synchronized Object notice(long id) {
        return byId(notices, id);
    }

    static synchronized Object announcement(long id) {
        return byId(announcements, id);
    }

    static synchronized Object announcements(int page, int rows) {
        return page(announcements, page, rows);
    }

    static synchronized Object device(Driver d, Map<String, String> p) {
        d.device = new HashMap<>(p);
        d.device.remove("employToken");
        return null;
    }

    static synchronized Object ledger(Driver d, int page, int rows) {
        return page(d.ledger, page, rows);
    }

    static synchronized Object withdrawals(Driver d, int page, int rows) {
        return page(d.withdrawals, page, rows);
    }

    static synchronized Object referrals(Driver d, int page, int rows) {
        return page(d.referrals, page, rows);
    }

    /** RebateResult: the sum of all rebates and one page of them. */
    static synchronized Object rebates(Driver d, int page, int rows) {
        double total = 0;
        for (Map<String, Object> m : d.rebates) {
            total += num(m.get("money"));
        }
        return map("totalMoney", round(total), "page", page(d.rebates, page, rows));
    }

    /** A recharge through alipay, wx or unionpay: unpaid until the channel reports it (payRecharge). */
    static synchronized Object recharge(Driver d, String channel, double money) {
        if (money <= 0) {
            throw new Fail(-1, "参数错误money");
        }
        long id = nextId++;
        recharges.put(id, map("id", id, "driverId", d.id, "channel", channel, "money", money, "paid", false));
        if (channel.equals("alipay")) {
            return "out_trade_no=" + id + "&total_amount=" + money + "&subject=余额充值";
        }
        if (channel.equals("unionpay")) {
            return String.valueOf(id);
        }
        String nonce = Long.toHexString(RANDOM.nextLong()), time = String.valueOf(now() / 1000);
        return map("appid", "wx" + settings.get("companyId"), "partnerid", String.valueOf(settings.get("companyId")), "prepayid", String.valueOf(id),
                "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay", "sign", Integer.toHexString((id + nonce + time).hashCode()));
    }

    static synchronized Object startContract(Driver d, String origin) {
        if ("signed".equals(d.contract)) {
            throw new Fail(-1007, "提现合同已签署");
        }
        d.contract = "signing";
        return contractUrl(d, origin);
    }

    static synchronized Object contractUrl(Driver d, String origin) {
        if (!"signing".equals(d.contract)) {
            throw new Fail(-1, "没有签署中的合同");
        }
        return origin + "/web/contract?employId=" + d.id;
    }

    /** Fee rules (areas) kept as the JSON the client sent; a new one gets an id, an update names its own first. */
    static synchronized Object saveArea(Driver d, String json, boolean update) {
        String body = json.trim();
        if (!body.startsWith("{") || !body.endsWith("}")) {
            throw new Fail(-1, "参数错误json");
        }
        Matcher m = Pattern.compile("^\\{\\s*\"id\"\\s*:\\s*(-?\\d+)\\s*,?").matcher(body);
        boolean named = m.find();
        long id;
        if (update) {
            if (!named || !d.areas.containsKey(id = Long.parseLong(m.group(1)))) {
                throw new Fail(-17, "计价规则不存在");
            }
        } else {
            id = nextId++;
            String rest = (named ? body.substring(m.end()) : body.substring(1)).trim();
            body = "{\"id\":" + id + (rest.equals("}") ? "" : ",") + rest;
        }
        d.areas.put(id, new BackendServer.Raw(body));
        return id;
    }

    static synchronized Object areas(Driver d) {
        return new ArrayList<>(d.areas.values());
    }

    static synchronized Object deleteArea(Driver d, long id) {
        if (d.areas.remove(id) == null) {
            throw new Fail(-17, "计价规则不存在");
        }
        return null;
    }

    /** VoicePageResult: a page (from 1) of a company's voice orders no driver has taken. */
    static synchronized Object voices(int page, int rows, long companyId) {
        List<Object> open = new ArrayList<>();
        for (Map<String, Object> v : voices.values()) {
            if ((int) v.get("state") == 0 && num(v.get("companyId")) == companyId) {
                open.add(v);
            }
        }
        return page(open, page - 1, rows);
    }

    static synchronized Map<String, Object> voice(long id) {
        Map<String, Object> v = voices.get(id);
        if (v == null) {
            throw new Fail(-16, "语音订单不存在");
        }
        return v;
    }

    static synchronized Object driverVoices(long driverId) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> v : voices.values()) {
            if ((int) v.get("state") == 1 && (long) v.get("driverId") == driverId) {
                r.add(v);
            }
        }
        return r;
    }

    /** Voice order states: 0 waiting, 1 taken by driverId, 2 closed by that driver. */
    static synchronized Object takeVoice(long driverId, long id, boolean accept) {
        Map<String, Object> v = voice(id);
        if (drivers.get(driverId) == null) {
            throw new Fail(-4, "账号不存在");
        }
        if (accept ? (int) v.get("state") != 0 : (int) v.get("state") != 1 || (long) v.get("driverId") != driverId) {
            throw new Fail(-10, "订单已被其他司机抢了");
        }
        v.put("state", accept ? 1 : 2);
        v.put("driverId", driverId);
        return null;
    }

    /** LiushuiBean page: the driver's settled orders of one type, newest first, in today/yesterday/thismonth/lastmonth. */
    static synchronized Object turnover(Driver d, String kind, String period, int page, int rows) {
        LocalDate today = LocalDate.now(), month = today.withDayOfMonth(1);
        LocalDate[] span = switch (period) {
            case "today" -> new LocalDate[]{today, today.plusDays(1)};
            case "yesterday" -> new LocalDate[]{today.minusDays(1), today};
            case "thismonth" -> new LocalDate[]{month, today.plusDays(1)};
            case "lastmonth" -> new LocalDate[]{month.minusMonths(1), month};
            default -> throw new Fail(-1, "参数错误type");
        };
        long from = span[0].atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long to = span[1].atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            long t = (long) num(o.get("time"));
            if (num(o.get("driverId")) == d.id && kind.equals(o.get("orderType")) && Boolean.TRUE.equals(o.get("payed")) && t >= from && t < to) {
                r.add(0, map("orderId", o.get("orderId"), "orderNumber", o.get("orderNumber"), "time", t, "fromPlace", o.get("fromPlace"),
                        "toPlace", o.get("toPlace"), "realCash", num(o.get("realCash")), "baoxiao", Boolean.TRUE.equals(o.get("baoxiao"))));
            }
        }
        return page(r, page, rows);
    }

    static synchronized Object reimburse(Driver d, String kind, long id, double money, String memo) {
        Map<String, Object> o = get(kind, id);
        if (num(o.get("driverId")) != d.id || !Boolean.TRUE.equals(o.get("payed"))) {
            throw new Fail(-10, "订单状态已改变");
        }
        if (Boolean.TRUE.equals(o.get("baoxiao"))) {
            throw new Fail(-22, "该订单已申请报销");
        }
        if (money <= 0) {
            throw new Fail(-1, "参数错误money");
        }
        o.put("baoxiao", true);
        o.put("baoxiaoMoney", money);
        o.put("baoxiaoMemo", memo);
        return null;
    }

    /** SameOrderBean list: the drivers of the orders sharing the order's groupId (just its own without one); the first leads. */
    static synchronized Object sameOrder(long id) {
        Map<String, Object> o = get(id);
        Object group = o.get("groupId");
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> x : orders.values()) {
            if (x == o || group != null && group.equals(x.get("groupId"))) {
                Driver d = drivers.get((long) num(x.get("driverId")));
                r.add(map("status", d == null ? 0 : (int) x.get("status") <= DISPATCHED ? 1 : 2, "leader", r.isEmpty(),
                        "realName", d == null ? null : d.realName, "userName", d == null ? null : d.phone, "phone", d == null ? null : d.phone, "photo", ""));
            }
        }
        return r;
    }

    /** Drivers an order can be handed to: the others online, nearest first. */
    static synchronized Object transferTargets(Driver d, long id) {
        if (num(get(id).get("driverId")) != d.id) {
            throw new Fail(-10, "订单已由其他司机服务");
        }
        return nearDrivers(d, d.lat, d.lng);
    }

    /** Hands an order not yet driving to another driver, who gets it dispatched. */
    static synchronized Object transfer(long driverId, long id) {
        Map<String, Object> o = get(id);
        Driver to = drivers.get(driverId);
        int s = (int) o.get("status");
        if (to == null) {
            throw new Fail(-4, "账号不存在");
        }
        if (s < DISPATCHED || s > ARRIVED || num(o.get("driverId")) == driverId) {
            throw new Fail(-10, "订单状态已改变");
        }
        o.put("driverId", driverId);
        o.put("driverName", to.realName);
        o.put("status", DISPATCHED);
        return null;
    }

    /** A driving freight order reaches one of its waypoints, each once. */
    static synchronized Object reach(long id, long waypointId) {
        Map<String, Object> o = get("freight", id);
        List<Object> reached = (List<Object>) o.computeIfAbsent("reached", k -> new ArrayList<>());
        if ((int) o.get("status") != DRIVING || reached.contains(waypointId)) {
            throw new Fail(-10, "订单状态已改变");
        }
        reached.add(waypointId);
        return null;
    }

    private static Map<String, Object> get(String kind, long id) {
        Map<String, Object> o = get(id);
        if (!kind.equals(o.get("orderType"))) {
            throw new Fail(-8, "订单不存在");
        }
        return o;
    }

    /** CompleteTaskInfo of an order being served: passenger, driver, prepaid money and the passenger's account. */
    static synchronized Object settleInfo(String kind, long id) {
        Map<String, Object> o = get(kind, id);
        Driver d = drivers.get((long) num(o.get("driverId")));
        if (d == null || (int) o.get("status") < ACCEPTED) {
            throw new Fail(-10, "订单状态已改变");
        }
        Map<String, Object> p = passengers.get(String.valueOf(o.get("passengerPhone")));
        return map("id", id, "orderType", kind, "orderNumber", o.get("orderNumber"), "passengerName", o.get("passengerName"),
                "passengerPhone", o.get("passengerPhone"), "employName", d.realName, "employPhone", d.phone, "employId", d.id,
                "discount", num(o.get("discount")), "couponMoney", num(o.get("couponMoney")), "preyMoney", num(o.get("prepaid")),
                "payed", Boolean.TRUE.equals(o.get("payed")), "overdraw", p != null && Boolean.TRUE.equals(p.get("overdraw")),
                "virtual", p == null ? 0 : num(p.get("virtual")));
    }

    /**
     * The driver's fees end the order: realCash less discount is the total, less prepaid money what is due.
     * Nothing due settles at once ("hasfinished"); otherwise the passenger or a pay channel pays later ("waitfinish").
     */
    static synchronized Object confirm(String kind, long id, double realCash, Map<String, String> p) {
        Map<String, Object> o = get(kind, id);
        if (Boolean.TRUE.equals(o.get("payed"))) {
            return "hasfinished";
        }
        if ((int) o.get("status") < ACCEPTED || num(o.get("driverId")) == 0) {
            throw new Fail(-10, "订单状态已改变");
        }
        record(id, p);
        for (String k : new String[]{"guoluMoney", "yuanchengMoney", "otherMoney", "toPlace", "memo"}) {
            if (p.get(k) != null) {
                o.put(k, p.get(k));
            }
        }
        double total = round(Math.max(0, realCash - num(p.get("discount"))));
        double due = round(total - num(o.get("prepaid")));
        o.put("realCash", total);
        o.put("due", Math.max(0, due));
        o.put("status", FINISHED);
        if (due > 0) {
            return "waitfinish";
        }
        settle(o, "prepaid");
        return "hasfinished";
    }

    static synchronized Object paid(String kind, long id) {
        return Boolean.TRUE.equals(get(kind, id).get("payed"));
    }

    /** Pays what is due: from the passenger's balance, on the passenger's credit (sign) or from the driver's balance (helppay). */
    static synchronized Object pay(String kind, long id, String payType, Map<String, String> p) {
        Map<String, Object> o = get(kind, id);
        if ((int) o.get("status") != FINISHED || o.get("due") == null || Boolean.TRUE.equals(o.get("payed"))) {
            throw new Fail(-10, "订单状态已改变");
        }
        double due = num(o.get("due"));
        Map<String, Object> passenger = passengers.get(String.valueOf(o.get("passengerPhone")));
        Driver d = drivers.get((long) num(o.get("driverId")));
        switch (payType) {
            case "balance" -> {
                if (passenger == null || num(passenger.get("virtual")) < due) {
                    throw new Fail(-14, "客户余额不足");
                }
                passenger.put("virtual", round(num(passenger.get("virtual")) - due));
            }
            case "sign" -> {
                if (passenger == null || !Boolean.TRUE.equals(passenger.get("overdraw"))) {
                    throw new Fail(-15, "该客户不能签单");
                }
            }
            case "helppay" -> {
                if (d.balance < due) {
                    throw new Fail(-59, "余额不足，请先充值");
                }
                d.balance = round(d.balance - due);
                ledger(d, due, true, "helppay", "代付");
            }
            default -> throw new Fail(-1, "参数错误payType");
        }
        for (String k : new String[]{"codeData", "needCarInfo"}) {
            if (p.get(k) != null) {
                o.put(k, p.get(k));
            }
        }
        settle(o, payType);
        return null;
    }

    /** Marks the order paid and credits its total to the driver as income. */
    private static void settle(Map<String, Object> o, String payType) {
        Driver d = drivers.get((long) num(o.get("driverId")));
        double cash = num(o.get("realCash"));
        o.put("payed", true);
        o.put("payType", payType);
        d.balance = round(d.balance + cash);
        d.payments.add(map("happend", now(), "money", cash, "orderType", TYPES.indexOf(o.get("orderType"))));
        ledger(d, cash, false, "order", "订单收入");
    }

    /** Work-car lines, the one nearest to lat/lng (by its nearest waypoint) first. */
    static synchronized Object roadLines(double lat, double lng) {
        List<Map<String, Object>> r = new ArrayList<>(roadLines.values());
        Map<Object, Double> away = new HashMap<>();
        for (Map<String, Object> line : r) {
            double best = Double.MAX_VALUE;
            for (Map<String, Object> w : (List<Map<String, Object>>) line.get("waypoints")) {
                best = Math.min(best, meters(lat, lng, num(w.get("latitude")), num(w.get("longitude"))));
            }
            away.put(line.get("id"), best);
        }
        r.sort((x, y) -> Double.compare(away.get(x.get("id")), away.get(y.get("id"))));
        return r;
    }

    static synchronized Map<String, Object> roadLine(long id) {
        Map<String, Object> line = roadLines.get(id);
        if (line == null) {
            throw new Fail(-19, "线路不存在");
        }
        return line;
    }

    /** A work car's position, or null once it is gone. */
    static synchronized Object car(long id) {
        return cars.get(id);
    }

    /** Books the line's car nearest to the pick-up point for the driver; one booking per driver. */
    static synchronized Object book(Driver d, long lineId, double lat, double lng, long time, String area) {
        if (myBooking(d) != null) {
            throw new Fail(-18, "您已有预约");
        }
        Map<String, Object> line = roadLine(lineId), car = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> c : (List<Map<String, Object>>) line.get("workCars")) {
            double m = meters(lat, lng, num(c.get("lat")), num(c.get("lng")));
            if (m < best) {
                best = m;
                car = c;
            }
        }
        if (car == null) {
            throw new Fail(-20, "该线路暂无车辆");
        }
        long id = nextId++;
        bookings.put(id, map("bookId", id, "status", 0, "created", now(), "driverId", d.id, "carId", car.get("id"), "carNumber", car.get("carNumber"), "pikerName", car.get("pikerName"),
                "pikerPhone", car.get("pikerPhone"), "bookTime", time, "bookLat", lat, "bookLng", lng, "bookArea", area, "area", line));
        return id;
    }

    /** The driver's open booking; statuses 0 booked, 1 car on the way, 2 picked up, 3 cancelled, 4 finished. */
    static synchronized Map<String, Object> myBooking(Driver d) {
        for (Map<String, Object> b : bookings.values()) {
            if ((long) b.get("driverId") == d.id && (int) b.get("status") < 3) {
                return b;
            }
        }
        return null;
    }

    static synchronized Object cancelBooking(long id) {
        Map<String, Object> b = bookings.get(id);
        if (b == null || (int) b.get("status") >= 3) {
            throw new Fail(-21, "预约不存在");
        }
        b.put("status", 3);
        return null;
    }

    /** Unfinished bookings of the cars the driver drives (by pikerPhone), as WorkcarItemInfo; distance and minutes from the car at 30 km/h. */
    static synchronized Object pickups(Driver me) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> b : bookings.values()) {
            Map<String, Object> car = cars.get((long) b.get("carId"));
            int status = (int) b.get("status");
            if (me.phone.equals(car.get("pikerPhone")) && status < 4) {
                Driver d = drivers.get((long) b.get("driverId"));
                double km = round(meters(num(car.get("lat")), num(car.get("lng")), num(b.get("bookLat")), num(b.get("bookLng"))) / 1000);
                r.add(map("id", b.get("bookId"), "driverId", d.id, "driverName", d.realName, "driverAccount", d.phone, "driverPhone", d.phone,
                        "created", b.get("created"), "requestCarTime", b.get("bookTime"), "place", b.get("bookArea"), "latitude", b.get("bookLat"),
                        "longitude", b.get("bookLng"), "toPlaceDistance", km, "toPlaceTime", String.valueOf(Math.round(km * 2)),
                        "status", status, "orderComplete", status >= 2));
            }
        }
        return r;
    }

    /** Moves a booking of the driver's car on: 0 booked, 1 on the way, 2 picked up, 4 finished. */
    static synchronized Object pickup(Driver me, long bookId, int status) {
        Map<String, Object> b = bookings.get(bookId);
        if (b == null || !me.phone.equals(cars.get((long) b.get("carId")).get("pikerPhone"))) {
            throw new Fail(-21, "预约不存在");
        }
        int from = (int) b.get("status");
        if (from > 2 || status != (from == 2 ? 4 : from + 1)) {
            throw new Fail(-10, "订单状态已改变");
        }
        b.put("status", status);
        return null;
    }
}
