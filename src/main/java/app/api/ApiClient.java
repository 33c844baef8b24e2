package app.api;

import android.util.Log;

import app.config.AppConstants;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.DecodeConverterFactory;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.EncodeInterceptor;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.Ssl;

import hk.a_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uj.c_2;
import uj.z_2;

public class ApiClient {


    public DriverApi driverApi;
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
        File cacheFile = new File(DriverApp.getInstance().getCacheDir(), "cache");
        c_2 cache = new c_2(cacheFile, 1024 * 1024 * 2);
        z_2.b_2 builder = new z_2.b_2()
                .y(99999, TimeUnit.MILLISECONDS)
                .a(new EncodeInterceptor())
                .a(new a_2().d(a_2.a_3.HEADERS))
                .g(7676, TimeUnit.MILLISECONDS)
                .z(false)
                .e(cache);
        builder.a(new a_2().d(a_2.a_3.BODY));
        z_2 client = builder.d();
        // wxClient serves WX_BASE_URL, API_ROOT, XIAOKA_MC_URL and the common api; each client gets the certificate on its own
        z_2 wxClient = client;
        if (AppConstants.BASE_URL.contains("")) {
            Ssl ssl = new Ssl(DriverApp.getInstance(), "");
            client = builder.D(ssl.getSslSocketFactory(), ssl.getTrustManager()).d();
        } else if (AppConstants.WX_BASE_URL.contains("")) {
            Ssl ssl = new Ssl(DriverApp.getInstance(), "");
            wxClient = builder.D(ssl.getSslSocketFactory(), ssl.getTrustManager()).d();
        }

        builder.a(new a_2().d(a_2.a_3.BODY));
        driverApi = createApi(client, AppConstants.BASE_URL, DriverApi.class);
        trackingApi = createApi(wxClient, AppConstants.WX_BASE_URL, MultiOrderApi.class);
        routeApi = createApi(wxClient,AppConstants.API_ROOT,MultiOrderApi.class);
        commonApi = createApi(wxClient, "", ZhuanxianOrderApi.class);
        passengerApi = createApi(wxClient, AppConstants.XIAOKA_MC_URL, PassengerApi.class);
        driverBackupApi = createApi(client, AppConstants.WEB_BASE_URL, DriverApi.class);

        promoApi = createApi(client, AppConstants.OPEN_API_URL, ExtensionApi.class);
        qualityApi = createApi(client, AppConstants.QUALITY_URL, ExtensionApi.class);
        extensionApi = createApi(client, AppConstants.H5_BASE_URL, ExtensionApi.class);
        uploadApi = createApi(client, AppConstants.OPEN_API_BASE, ExtensionApi.class);
    }

    private <T> T createApi(z_2 client, String baseUrl, Class<T> clz) {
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
        builder.baseUrl(baseUrl);
        return builder.build().create(clz);
    }

}
