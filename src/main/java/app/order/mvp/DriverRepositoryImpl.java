/*
 * Repository for the employ application flow. Each method issues one Retrofit request through
 * ApiClient.getInstance(), unwraps the EmResult into its payload with HttpResultFunc, and returns
 * the Observable without subscribing, so the presenter's subscribe call is what starts the
 * request.
 */
package app.order.mvp;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;

import rx.schedulers.Schedulers;

import java.util.List;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import okhttp3.MultipartBody;

/**
 * Every method passes the response through HttpResultFunc with the stored context, then applies
 * the same subscribeOn/observeOn chain. New methods should keep that order.
 */
public class DriverRepositoryImpl implements OrderContract.DriverRepository {
    /**
     * Passed to every HttpResultFunc these methods create.
     */
    public Context context;
    public DriverRepositoryImpl(Context context) {
        this.context = context;
    }

    /**
     * Looks up the company for lat/lng through driverApi.getCompany; DriverPresenterImpl treats
     * the resulting Long as companyId, with 0 meaning no company.
     */
    @Override
    public Observable<Long> getCompanyId(double lat,double lng) {
        return ApiClient.getInstance().driverApi.getCompany("",lat,lng)
                .map(new HttpResultFunc<Long>(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls queryErrandTypes on trackingApi with companyId, a null token and a fixed appKey
     * literal, so the list is fetched by company alone.
     */
    @Override
    public Observable<List<ZCAndPTType>> queryCarTypes(Long companyId) {
        return ApiClient.getInstance().trackingApi.queryErrandTypes(companyId,null,"YOUR_APP_KEY")
                .map(new HttpResultFunc<List<ZCAndPTType>>(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards the ten parts to driverApi.employApply in the order received, including null image
     * parts unchanged; the diamond on HttpResultFunc infers Object from the return type.
     */
    @Override
    public Observable<Object> employApply(MultipartBody.Part realName, MultipartBody.Part phone, MultipartBody.Part recommandPhone,
                                          MultipartBody.Part photo, MultipartBody.Part certification,
                                          MultipartBody.Part yingyezhizhaoPhoto, MultipartBody.Part ciyingyezhizhaoPhoto,
                                          MultipartBody.Part type, MultipartBody.Part typedesc, MultipartBody.Part suozaidi) {
        return ApiClient.getInstance().driverApi.employApply(realName,phone,recommandPhone,photo,certification,
                yingyezhizhaoPhoto,ciyingyezhizhaoPhoto,type,typedesc,suozaidi)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
