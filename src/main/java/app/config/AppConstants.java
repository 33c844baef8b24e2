package app.config;

/**
 * Server hosts. Every host comes from one setting, the system property "driver.backend"
 * (default http://127.0.0.1:8686), and each host is a path under it, so one backend serves all.
 */
public class AppConstants {
    public static final String HOST = System.getProperty("driver.backend", "http://127.0.0.1:8686");

    public static final String BASE_URL = HOST + "/base/";
    public static final String WX_BASE_URL = HOST + "/wx/";
    public static final String API_ROOT = HOST + "/root/";
    public static final String XIAOKA_MC_URL = HOST + "/mc/";
    public static final String WEB_BASE_URL = HOST + "/web/";
    public static final String OPEN_API_URL = HOST + "/open/";
    public static final String OPEN_API_BASE = HOST + "/upload/";
    public static final String QUALITY_URL = HOST + "/quality/";
    public static final String H5_BASE_URL = HOST + "/h5/";
    public static final String PASSENGER_API_URL = HOST + "/passenger/";
    public static final String ORDER_URL = HOST + "/h5/order/";
}
