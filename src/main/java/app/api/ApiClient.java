/*
 * Builds the HTTP stack once and exposes one Retrofit service proxy per public field, reached
 * through getInstance. The constructor configures one shared OkHttpClient.Builder with cache,
 * timeouts, an encoding interceptor and logging interceptors, and builds a plain client from it.
 * It then rebuilds with TLS, depending on whether BASE_URL and WX_BASE_URL contain https.
 * createApi binds each interface to a base URL and picks the response converter by that URL.
 * Retrofit's builders throw at construction time, not on the first request, if a base URL is
 * malformed.
 */
package app.api;

import android.util.Log;

import app.config.AppConfig;
import app.config.AppConstants;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.DecodeConverterFactory;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.EncodeInterceptor;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.Ssl;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class ApiClient {


    public DriverApi driverApi;
    /**
     * Same interface as driverApi, but bound to WEB_BASE_URL and the plain client. It therefore
     * uses the Gson converter, unless that string equals one of the decoding URLs.
     */
    public DriverApi driverBackupApi;
    public ExtensionApi promoApi;
    public ExtensionApi qualityApi;
    public ExtensionApi extensionApi;
    public ExtensionApi uploadApi;
    public PassengerApi passengerApi;
    public ZhuanxianOrderApi commonApi;
    public MultiOrderApi routeApi;
    public MultiOrderApi trackingApi;

    public static ApiClient instance;

    public static ApiClient getInstance() {
        if (null == instance) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiClient() {
        // DriverApp.getInstance() must already return the application here, so the first
        // getInstance call has to come after the app exists.
        File cacheFile = new File(DriverApp.getInstance().getCacheDir(), "cache");
        // Disk cache of 1024 * 1024 * 2 = 2,097,152 bytes, kept in a "cache" folder under the app
        // cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 2);
        // Only a debuggable build logs its calls: URLs carry the employToken.
        boolean debuggable = AppConfig.getInstance().isEnabled();
        HttpLoggingInterceptor.Level bodyLevel = debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        // A read timeout of 99999 ms is about 100 s, and a connect timeout of 7676 ms is about 7.7
        // s. With retries off, a failed connection goes straight to the subscriber. Interceptors
        // run in the order they are added: EncodeInterceptor first, then the header logger.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(99999, TimeUnit.MILLISECONDS)
                .addInterceptor(new EncodeInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(debuggable ? HttpLoggingInterceptor.Level.HEADERS : HttpLoggingInterceptor.Level.NONE))
                .connectTimeout(7676, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .cache(cache);
        // This is added before the first build, so in a debuggable build every client below logs
        // bodies after the headers.
        builder.addInterceptor(new HttpLoggingInterceptor().setLevel(bodyLevel));
        OkHttpClient client = builder.build();
        // wxClient serves WX_BASE_URL, API_ROOT, XIAOKA_MC_URL and the common api; each client gets the certificate on its own
        OkHttpClient wxClient = client;
        // contains matches anywhere in the string, not only at the start. The TLS settings stay on
        // the shared builder, so if this branch runs, a wxClient built below starts from them.
        if (AppConstants.BASE_URL.contains("https://")) {
            Ssl ssl = new Ssl(DriverApp.getInstance(), "");
            client = builder.sslSocketFactory(ssl.getSslSocketFactory(), ssl.getTrustManager()).build();
        }
        if (AppConstants.WX_BASE_URL.contains("https://")) {
            Ssl ssl = new Ssl(DriverApp.getInstance(), "");
            wxClient = builder.sslSocketFactory(ssl.getSslSocketFactory(), ssl.getTrustManager()).build();
        }

        builder.addInterceptor(new HttpLoggingInterceptor().setLevel(bodyLevel));
        driverApi = createApi(client, AppConstants.BASE_URL, DriverApi.class);
        trackingApi = createApi(wxClient, AppConstants.WX_BASE_URL, MultiOrderApi.class);
        routeApi = createApi(wxClient,AppConstants.API_ROOT,MultiOrderApi.class);
        commonApi = createApi(wxClient, AppConstants.WX_BASE_URL, ZhuanxianOrderApi.class);
        passengerApi = createApi(wxClient, AppConstants.XIAOKA_MC_URL, PassengerApi.class);
        driverBackupApi = createApi(client, AppConstants.WEB_BASE_URL, DriverApi.class);

        // These four use client, so whether they get TLS follows BASE_URL's scheme rather than the
        // scheme of their own URLs.
        promoApi = createApi(client, AppConstants.OPEN_API_URL, ExtensionApi.class);
        qualityApi = createApi(client, AppConstants.QUALITY_URL, ExtensionApi.class);
        extensionApi = createApi(client, AppConstants.H5_BASE_URL, ExtensionApi.class);
        uploadApi = createApi(client, AppConstants.OPEN_API_BASE, ExtensionApi.class);
    }

    /**
     * The converter is chosen by comparing string values. Any base URL equal to BASE_URL,
     * WX_BASE_URL, API_ROOT or XIAOKA_MC_URL gets DecodeConverterFactory, whichever field it is
     * stored in. Every other URL gets Gson. The RxJava adapter makes each interface method return
     * an Observable.
     */
    private <T> T createApi(OkHttpClient client, String baseUrl, Class<T> clz) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client);
        if (baseUrl.equals(AppConstants.BASE_URL) || baseUrl.equals(AppConstants.WX_BASE_URL)
                || baseUrl.equals(AppConstants.API_ROOT) || baseUrl.equals(AppConstants.XIAOKA_MC_URL)) {
            Log.d("ceshi","createApi: 1");
            builder.addConverterFactory(DecodeConverterFactory.create());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
            Log.d("ceshi","createApi: 2");
        }
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        // Retrofit throws IllegalArgumentException here if the URL's path does not end in "/".
        // Relative method paths are then resolved against this URL.
        builder.baseUrl(baseUrl);
        return builder.build().create(clz);
    }

}
