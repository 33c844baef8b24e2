/*
 * Builds the Retrofit instance behind the app's API services and maps server result codes to
 * messages. Each create method first sets the shared baseUrl and then calls one of the two rebuild
 * methods. That method reads the field and replaces the static httpClient and retrofit, and the
 * create method then makes the service from the new retrofit. rebuildRetrofit adds
 * EncodeInterceptor and always parses with Gson, while rebuildRetrofitWithDecoder adds no
 * interceptor and uses DecodeConverterFactory for the app's own hosts. Both use a custom Ssl for
 * https URLs that contain one of two host names, and default TLS settings otherwise.
 */
package app.util;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.DecodeConverterFactory;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.EncodeInterceptor;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.Ssl;

import java.util.concurrent.TimeUnit;

import app.config.AppConstants;
import app.json.GsonConverterFactory2;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public class ApiClient {
    /**
     * Replaced on every create call. A service that was already created keeps the Retrofit it was
     * made from, so later rebuilds do not change it.
     */
    public static Retrofit retrofit;
    /**
     * Input to both rebuild methods. It starts as BASE_URL and keeps whatever URL the last create
     * call set until the next call overwrites it.
     */
    public static String baseUrl = AppConstants.BASE_URL;
    /**
     * Holds the client from the most recent rebuild. Each rebuild builds a new one and does not
     * reuse this instance.
     */
    public static OkHttpClient httpClient;

    /**
     * Maps a numeric result code to display text. 0 gives the success string, and -1 to -85 map to
     * the resource whose number is the code negated, so -12 gives R.string.code12. -97, -99 and
     * -100 have their own entries. Every other code, such as 1 or -86, yields null, so callers
     * must handle a null message.
     */
    public static String errorMessage(Context context, int errorCode) {
        String errorMessage = null;
        if (errorCode == 0) {
            errorMessage = context.getString(R.string.succeed);
        } else if (errorCode == -1) {
            errorMessage = context.getString(R.string.code1);
        } else if (errorCode == -2) {
            errorMessage = context.getString(R.string.code2);
        } else if (errorCode == -3) {
            errorMessage = context.getString(R.string.code3);
        } else if (errorCode == -4) {
            errorMessage = context.getString(R.string.code4);
        } else if (errorCode == -5) {
            errorMessage = context.getString(R.string.code5);
        } else if (errorCode == -6) {
            errorMessage = context.getString(R.string.code6);
        } else if (errorCode == -7) {
            errorMessage = context.getString(R.string.code7);
        } else if (errorCode == -8) {
            errorMessage = context.getString(R.string.code8);
        } else if (errorCode == -9) {
            errorMessage = context.getString(R.string.code9);
        } else if (errorCode == -10) {
            errorMessage = context.getString(R.string.code10);
        } else if (errorCode == -11) {
            errorMessage = context.getString(R.string.code11);
        } else if (errorCode == -12) {
            errorMessage = context.getString(R.string.code12);
        } else if (errorCode == -13) {
            errorMessage = context.getString(R.string.code13);
        } else if (errorCode == -14) {
            errorMessage = context.getString(R.string.code14);
        } else if (errorCode == -15) {
            errorMessage = context.getString(R.string.code15);
        } else if (errorCode == -16) {
            errorMessage = context.getString(R.string.code16);
        } else if (errorCode == -17) {
            errorMessage = context.getString(R.string.code17);
        } else if (errorCode == -18) {
            errorMessage = context.getString(R.string.code18);
        } else if (errorCode == -19) {
            errorMessage = context.getString(R.string.code19);
        } else if (errorCode == -20) {
            errorMessage = context.getString(R.string.code20);
        } else if (errorCode == -21) {
            errorMessage = context.getString(R.string.code21);
        } else if (errorCode == -22) {
            errorMessage = context.getString(R.string.code22);
        } else if (errorCode == -23) {
            errorMessage = context.getString(R.string.code23);
        } else if (errorCode == -24) {
            errorMessage = context.getString(R.string.code24);
        } else if (errorCode == -25) {
            errorMessage = context.getString(R.string.code25);
        } else if (errorCode == -26) {
            errorMessage = context.getString(R.string.code26);
        } else if (errorCode == -27) {
            errorMessage = context.getString(R.string.code27);
        } else if (errorCode == -28) {
            errorMessage = context.getString(R.string.code28);
        } else if (errorCode == -29) {
            errorMessage = context.getString(R.string.code29);
        } else if (errorCode == -30) {
            errorMessage = context.getString(R.string.code30);
        } else if (errorCode == -31) {
            errorMessage = context.getString(R.string.code31);
        } else if (errorCode == -32) {
            errorMessage = context.getString(R.string.code32);
        } else if (errorCode == -33) {
            errorMessage = context.getString(R.string.code33);
        } else if (errorCode == -34) {
            errorMessage = context.getString(R.string.code34);
        } else if (errorCode == -35) {
            errorMessage = context.getString(R.string.code35);
        } else if (errorCode == -36) {
            errorMessage = context.getString(R.string.code36);
        } else if (errorCode == -37) {
            errorMessage = context.getString(R.string.code37);
        } else if (errorCode == -38) {
            errorMessage = context.getString(R.string.code38);
        } else if (errorCode == -39) {
            errorMessage = context.getString(R.string.code39);
        } else if (errorCode == -40) {
            errorMessage = context.getString(R.string.code40);
        } else if (errorCode == -41) {
            errorMessage = context.getString(R.string.code41);
        } else if (errorCode == -42) {
            errorMessage = context.getString(R.string.code42);
        } else if (errorCode == -43) {
            errorMessage = context.getString(R.string.code43);
        } else if (errorCode == -44) {
            errorMessage = context.getString(R.string.code44);
        } else if (errorCode == -45) {
            errorMessage = context.getString(R.string.code45);
        } else if (errorCode == -46) {
            errorMessage = context.getString(R.string.code46);
        } else if (errorCode == -47) {
            errorMessage = context.getString(R.string.code47);
        } else if (errorCode == -48) {
            errorMessage = context.getString(R.string.code48);
        } else if (errorCode == -49) {
            errorMessage = context.getString(R.string.code49);
        } else if (errorCode == -50) {
            errorMessage = context.getString(R.string.code50);
        } else if (errorCode == -51) {
            errorMessage = context.getString(R.string.code51);
        } else if (errorCode == -52) {
            errorMessage = context.getString(R.string.code52);
        } else if (errorCode == -53) {
            errorMessage = context.getString(R.string.code53);
        } else if (errorCode == -54) {
            errorMessage = context.getString(R.string.code54);
        } else if (errorCode == -55) {
            errorMessage = context.getString(R.string.code55);
        } else if (errorCode == -56) {
            errorMessage = context.getString(R.string.code56);
        } else if (errorCode == -57) {
            errorMessage = context.getString(R.string.code57);
        } else if (errorCode == -58) {
            errorMessage = context.getString(R.string.code58);
        } else if (errorCode == -59) {
            errorMessage = context.getString(R.string.code59);
        } else if (errorCode == -60) {
            errorMessage = context.getString(R.string.code60);
        } else if (errorCode == -61) {
            errorMessage = context.getString(R.string.code61);
        } else if (errorCode == -62) {
            errorMessage = context.getString(R.string.code62);
        } else if (errorCode == -63) {
            errorMessage = context.getString(R.string.code63);
        } else if (errorCode == -64) {
            errorMessage = context.getString(R.string.code64);
        } else if (errorCode == -65) {
            errorMessage = context.getString(R.string.code65);
        } else if (errorCode == -66) {
            errorMessage = context.getString(R.string.code66);
        } else if (errorCode == -67) {
            errorMessage = context.getString(R.string.code67);
        } else if (errorCode == -68) {
            errorMessage = context.getString(R.string.code68);
        } else if (errorCode == -69) {
            errorMessage = context.getString(R.string.code69);
        } else if (errorCode == -70) {
            errorMessage = context.getString(R.string.code70);
        } else if (errorCode == -71) {
            errorMessage = context.getString(R.string.code71);
        } else if (errorCode == -72) {
            errorMessage = context.getString(R.string.code72);
        } else if (errorCode == -73) {
            errorMessage = context.getString(R.string.code73);
        } else if (errorCode == -74) {
            errorMessage = context.getString(R.string.code74);
        } else if (errorCode == -75) {
            errorMessage = context.getString(R.string.code75);
        } else if (errorCode == -76) {
            errorMessage = context.getString(R.string.code76);
        } else if (errorCode == -77) {
            errorMessage = context.getString(R.string.code77);
        } else if (errorCode == -78) {
            errorMessage = context.getString(R.string.code78);
        } else if (errorCode == -79) {
            errorMessage = context.getString(R.string.code79);
        } else if (errorCode == -80) {
            errorMessage = context.getString(R.string.code80);
        } else if (errorCode == -81) {
            errorMessage = context.getString(R.string.code81);
        } else if (errorCode == -82) {
            errorMessage = context.getString(R.string.code82);
        } else if (errorCode == -83) {
            errorMessage = context.getString(R.string.code83);
        } else if (errorCode == -84) {
            errorMessage = context.getString(R.string.code84);
        } else if (errorCode == -85) {
            errorMessage = context.getString(R.string.code85);
        }else if (errorCode == -97) {
            errorMessage = context.getString(R.string.code97);
        }else if (errorCode == -99) {
            // This is the only entry that comes from a fixed string rather than a resource, so it
            // is not localized.
            errorMessage = "提现合同未签署";
        }else if (errorCode == -100) {
            errorMessage = context.getString(R.string.code100);
        }
        return errorMessage;
    }

    /**
     * Resets baseUrl before rebuilding because createServiceForUrl may have left another host
     * there. After a call for WX_BASE_URL, for example, this brings requests back to BASE_URL with
     * the decoding converter.
     */
    public static <T> T createService(Class<T> serviceClass) {
        baseUrl = AppConstants.BASE_URL;
        rebuildRetrofitWithDecoder();
        return retrofit.create(serviceClass);
    }

    /**
     * Any URL is accepted, but only an exact match with one of the four constants in
     * rebuildRetrofitWithDecoder gets the decoding converter. Retrofit rejects a base URL whose
     * path does not end in '/'.
     */
    public static <T> T createServiceForUrl(Class<T> serviceCass, String url) {
        baseUrl = url;
        rebuildRetrofitWithDecoder();
        return retrofit.create(serviceCass);
    }

    /**
     * Goes through rebuildRetrofit, so requests pass through EncodeInterceptor and responses are
     * parsed by plain Gson whatever the host.
     */
    public static <T> T createServiceDirect(Class<T> serviceClass, boolean decode) {
        baseUrl = AppConstants.BASE_URL;
        rebuildRetrofit();
        return retrofit.create(serviceClass);
    }

    /**
     * Reads baseUrl as the caller left it, so the field must be set first; calling this alone
     * reuses the last URL.
     */
    public static void rebuildRetrofit() {
        Ssl ssl = null;
        // Hosts are matched by substring, so a marker anywhere in the URL selects its Ssl. Plain
        // http URLs and other hosts leave ssl null and use the default trust settings.
        if (baseUrl.contains("https://")) {
            if (baseUrl.contains("first-api.example")) {
                ssl = new Ssl(DriverApp.getInstance(), "abc7");
            } else if (baseUrl.contains("second-api.example")) {
                ssl = new Ssl(DriverApp.getInstance(), "xkme");
            }
        }

        // Sets a 20-second connect limit, while read and write timeouts stay at the OkHttp
        // defaults. The interceptor runs on every request made through this client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new EncodeInterceptor());

        if (ssl != null) {
            builder.sslSocketFactory(ssl.getSslSocketFactory(), ssl.getTrustManager());
        }
        // Overwrites the shared client. Clients from earlier rebuilds stay with the services that
        // were created from them.
        httpClient = builder.build();

        Retrofit.Builder writeBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient);

        // There is no decoding step here, even for the app's own hosts, unlike in
        // rebuildRetrofitWithDecoder.
        writeBuilder.addConverterFactory(GsonConverterFactory2.createDefault());
        retrofit = writeBuilder.build();
    }

    /**
     * Makes the same SSL choice as rebuildRetrofit but adds no EncodeInterceptor, so requests go
     * out unchanged and only the response converter depends on the host.
     */
    public static void rebuildRetrofitWithDecoder() {
        Ssl ssl = null;
        if (baseUrl.contains("https://")) {
            if (baseUrl.contains("first-api.example")) {
                ssl = new Ssl(DriverApp.getInstance(), "abc7");
            } else if (baseUrl.contains("second-api.example")) {
                ssl = new Ssl(DriverApp.getInstance(), "xkme");
            }
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS);

        if (ssl != null) {
            builder.sslSocketFactory(ssl.getSslSocketFactory(), ssl.getTrustManager());
        }
        httpClient = builder.build();

        Retrofit.Builder writeBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient);

        // The app's own API hosts answer in the encoded format
        if (baseUrl.equals(AppConstants.BASE_URL) ||
                baseUrl.equals(AppConstants.WX_BASE_URL) ||
                baseUrl.equals(AppConstants.API_ROOT) ||
                baseUrl.equals(AppConstants.XIAOKA_MC_URL)) {
            // The match uses equals, so a URL that differs from these constants only by a path or
            // a trailing slash falls through to Gson.
            writeBuilder.addConverterFactory(DecodeConverterFactory.create());
        } else {
            writeBuilder.addConverterFactory(GsonConverterFactory2.createDefault());
        }
        // Must come after the converter choice, because Retrofit fixes its converter list when it
        // is built.
        retrofit = writeBuilder.build();
    }

}
