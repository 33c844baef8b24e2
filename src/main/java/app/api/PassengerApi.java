/*
 * Passenger endpoints, served from XIAOKA_MC_URL through the decoding converter. A passenger is
 * created by form POST and looked up by GET using phone and appKey, and both calls return a
 * PassengerBean in EmResult.
 */
package app.api;

import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PassengerApi {
    @FormUrlEncoded
    @POST("api/passengers/v4/create")
    Observable<EmResult<PassengerBean>> createPassenger(@Field("phone") String phone, @Field("companyId") Long companyId, @Field("companyName") String companyName, @Field("appKey") String appKey, @Field("name") String name,@Field("channel_name") String channel_name);

    /**
     * Boxed companyId and null Strings are omitted from the request, so a lookup without appKey
     * sends only phone.
     */
    @GET("api/passengers/v4/findone")
    Observable<EmResult<PassengerBean>>v4QueryPassenger(@Query("phone") String phone,@Query("appKey") String appKey);


}
