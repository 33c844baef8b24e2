package app.api;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NeedInfoBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.UpdateInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianPrice;

import java.util.List;

import mk.h_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import uj.f0_2;
import uj.y_2;

public interface DriverApi {
    /**
     * 下载文件
     */
    @Streaming
    @GET
    h_2<f0_2> download(@Url String fileUrl);

    @POST("v2/app/version/android/latest")
    h_2<EmResult<UpdateInfo>> getLatestVersion();

    @GET("driver/api/rest/v4/getEmploy2")
    h_2<EmResult<DriverInfo>> getEmploy(@Query("employToken") String employToken);

    @GET("driver/api/rest/v4/getSettings")
    h_2<EmResult<SettingInfo>> getSettings(@Query("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/changeToPlace")
    h_2<EmResult<Object>> changeToPlace(@Field("orderId") Long orderId, @Field("employToken") String employToken, @Field("toPlace") String toPlace, @Field("latitude") Double latitude, @Field("longitude") Double longitude);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/arrivePlace")
    h_2<EmResult<Object>> arrivePlace(@Field("employToken") String employToken, @Field("orderId") Long orderId);

    //指令需求列表
    @FormUrlEncoded
    @POST("api/tencent/needCarInfo/needCarInfoSelect")
    h_2<EmResult<List<NeedInfoBean>>> getNeedCarInfo(@Field("driverId") String driverId);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexOrders")
    h_2<EmResult<HomeResult>> indexOrders(@Field("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexPayments")
    h_2<EmResult<PaymentResult>> indexPayments(@Field("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/startDrive")
    h_2<EmResult<Object>> startDrive(@Field("employToken") String employToken, @Field("orderId") Long orderId, @Field("waiteTime") Integer waiteTime);

    @GET("common/api/rest/v4up/getZhuanPrice")
    h_2<EmResult<EsMoneyResult>> getZhuanPrice(@Query("areaId") Long areaId, @Query("time") Integer time, @Query("mileage") Double mileage, @Query("passengerPhone") String passengerPhone, @Query("serviceType") String serviceType, @Query("carTypeId") Long carTypeId);

    @GET("driver/api/rest/v4/getMyPrice")
    h_2<EmResult<EsMoneyResult>> getMyPrice(@Query("employToken") String employToken, @Query("time") Integer time, @Query("mileage") Double mileage, @Query("areaId") Long areaId, @Query("phone") String phone, @Query("lng") Double lng, @Query("lat") Double lat);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    h_2<EmResult<DJOrder>> getOrderDetail(@Field("orderId") Long orderId);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/loginRecord")
    h_2<EmResult<Object>> loginRecord(@Field("employToken") String employToken, @Field("mac") String mac, @Field("lat") Double lat, @Field("lng") Double lng);

    //下单
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrder")
    h_2<EmResult<Long>> fillOrder(@Field("employToken") String employToken,
                                         @Field("fromPlace") String fromPlace, @Field("clientLongitude") Double clientLongitude, @Field("clientLatitude") Double clientLatitude,
                                         @Field("clientName") String clientName,
                                         @Field("clientPhone") String clientPhone,
                                         @Field("serverTimeStamp") Long serverTimeStamp,
                                         @Field("toPlace") String toPlace,
                                         @Field("toPlaceLongitude") Double toPlaceLongitude,
                                         @Field("toPlaceLatitude") Double toPlaceLatitude,
                                         @Field("djxNeed") Boolean djxNeed, @Field("ywxNeed") Boolean ywxNeed,
                                         @Field("budgetPay") Double budgetPay,
                                         @Field("areaId") Long areaId,
                                         @Field("timeCondition") Boolean timeCondition);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/modifyPass")
    h_2<EmResult<Object>> modifyPass(@Field("employToken") String employToken,
                                            @Field("oldPass") String oldPass, @Field("newPass") String newPass);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderFreight")
    h_2<EmResult<Long>> fillOrderFreight(@Field("employToken") String employToken,
                                                @Field("fromPlace") String fromPlace,
                                                @Field("clientLatitude") Double clientLatitude,
                                                @Field("clientLongitude") Double clientLongitude,
                                                @Field("startTime") Long startTime, @Field("passengerPhone") String passengerPhone, @Field("passengerName") String passengerName,
                                                @Field("appKey") String appKey,
                                                @Field("memo") String memo,
                                                @Field("flitting") Boolean flitting, @Field("receipt") Boolean receipt, @Field("receivedPay") Boolean receivedPay,
                                                @Field("payMount") Double payMount, @Field("budgetPay") Double budgetPay, @Field("waypoint") String waypoint);


    @GET("driver/api/rest/v4/queryVoices")
    h_2<EmResult<VoicePageResult>> indexVoiceOrders(@Query("page") int page, @Query("rows") int rows, @Query("companyId") Long companyId);


    @GET("member/api/rest/v3/getCompany")
    h_2<EmResult<Long>> getCompany(@Query("acKey") String key, @Query("latitude") double lat, @Query("longitude") double lng);


    @GET("driver/api/rest/v4/getZhuanxianOrderInfo")
    h_2<EmResult<ZXOrder>> zxFindOne(@Query("orderId") Long orderId, @Query("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/refuseTask")
    h_2<EmResult<Object>> djRefuse(@Field("orderId") Long orderId, @Field("employToken") String employToken, @Field("cause") String cause);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/acceptTask")
    h_2<EmResult<Object>> acceptTask(@Field("orderId") Long orderId, @Field("employToken") String employToken, @Field("appTimeStamp") Long appTimeStamp);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    h_2<EmResult<DJOrder>> getOrderInfo(@Field("orderId") Long orderId);

    @GET("api/freight/v4/getPrice")
    h_2<EmResult<EsMoneyResult>> getPrice(@Query("time") Integer time, @Query("mileage") Double mileage, @Query("driverId") Long driverId, @Query("appKey") String appKey);

    @GET("driver/api/rest/v4/queryNotice")
    h_2<EmResult<NoticeResult2>> queryNotice(@Query("employToken") String employToken, @Query("page") Integer noticePage, @Query("limit") Integer limit);


    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryNearDrivers")
    h_2<EmResult<List<NearDriver>>> queryNearDrivers(@Field("employToken") String employToken, @Field("longitude") Double clientLongitude, @Field("latitude") Double clientLatitude);

    @Multipart
    @POST("driver/api/rest/v4/employApply")
    h_2<EmResult<Object>> employApply(
            @Part y_2.b_2 head,
            @Part y_2.b_2 email,
            @Part y_2.b_2 phone,
            @Part y_2.b_2 contact,
            @Part y_2.b_2 carw,
            @Part y_2.b_2 carNumber,
            @Part y_2.b_2 gpsFilePart,
            @Part y_2.b_2 voiceFilePart,
            @Part y_2.b_2 driverCard,
            @Part y_2.b_2 licenseFilePart);


    @GET("driver/api/rest/v4/indexOrders")
    h_2<EmResult<List<VoiceOrder>>> queryDriverVoiceOrder(@Query("driverId") long id);

    @GET("")
    h_2<EmResult<ZhuanxianPrice>> zxGetPrice(@Query("lineId") Long id);
}
