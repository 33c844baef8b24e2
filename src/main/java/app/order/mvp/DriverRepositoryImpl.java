package app.order.mvp;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;

import dl.c_2;

import java.util.List;

import mk.h_2;

import pk.a_2;

import uj.y_2;

/**
 * Every method passes the response through HttpResultFunc with the stored context, then applies
 * the same M4/Y2 chain. New methods should keep that order.
 */
public class DriverRepositoryImpl implements OrderContract.DriverRepository {
    public Context context;
    public DriverRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public h_2<Long> getCompanyId(double lat,double lng) {
        return ApiClient.getInstance().driverApi.getCompany("",lat,lng)
                .s2(new HttpResultFunc<Long>(context))
                .M4(c_2.e()).Y2(a_2.c());
    }

    @Override
    public h_2<List<ZCAndPTType>> queryCarTypes(Long companyId) {
        // employToken is passed as null, so Retrofit leaves it out of the query.
        return ApiClient.getInstance().trackingApi.queryErrandTypes(companyId,null,"YOUR_APP_KEY")
                .s2(new HttpResultFunc<List<ZCAndPTType>>(context))
                .M4(c_2.e()).Y2(a_2.c());
    }

    @Override
    public h_2<Object> employApply(y_2.b_2 realName, y_2.b_2 phone, y_2.b_2 recommandPhone,
                                          y_2.b_2 photo, y_2.b_2 certification,
                                          y_2.b_2 yingyezhizhaoPhoto, y_2.b_2 ciyingyezhizhaoPhoto,
                                          y_2.b_2 type, y_2.b_2 typedesc, y_2.b_2 suozaidi) {
        return ApiClient.getInstance().driverApi.employApply(realName,phone,recommandPhone,photo,certification,
                yingyezhizhaoPhoto,ciyingyezhizhaoPhoto,type,typedesc,suozaidi)
                .s2(new HttpResultFunc<>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }
}
