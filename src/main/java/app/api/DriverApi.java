/*
 * Retrofit description of the driver-side endpoints. ApiClient binds it twice: as driverApi on
 * BASE_URL with DecodeConverterFactory, and as driverBackupApi on WEB_BASE_URL. The same relative
 * paths therefore reach whichever host the chosen field points to. Each method returns an
 * Observable whose HTTP call runs on subscribe, and all but download wrap their payload in
 * EmResult. Most calls identify the driver by employToken: a query parameter on GET, a form field
 * on form-encoded POST. Retrofit drops a @Query or @Field whose boxed value is null, while
 * primitive parameters are always sent.
 */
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

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

public interface DriverApi {
    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

    /**
     * This is a POST with no parameters, so it sends an empty body.
     */
    @POST("v2/app/version/android/latest")
    Observable<EmResult<UpdateInfo>> getLatestVersion();

    /**
     * The path ends in getEmploy2, and the token is carried in the URL's query string.
     */
    @GET("driver/api/rest/v4/getEmploy2")
    Observable<EmResult<DriverInfo>> getEmploy(@Query("employToken") String employToken);

    @GET("driver/api/rest/v4/getSettings")
    Observable<EmResult<SettingInfo>> getSettings(@Query("employToken") String employToken);

    /**
     * Latitude comes before longitude here. All five values are boxed, so a null one is left out
     * of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/changeToPlace")
    Observable<EmResult<Object>> changeToPlace(@Field("orderId") Long orderId, @Field("employToken") String employToken, @Field("toPlace") String toPlace, @Field("latitude") Double latitude, @Field("longitude") Double longitude);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/arrivePlace")
    Observable<EmResult<Object>> arrivePlace(@Field("employToken") String employToken, @Field("orderId") Long orderId);

    //指令需求列表
    @FormUrlEncoded
    @POST("api/tencent/needCarInfo/needCarInfoSelect")
    Observable<EmResult<List<NeedInfoBean>>> getNeedCarInfo(@Field("driverId") String driverId);

    /**
     * Same path as queryDriverVoiceOrder, but posted with employToken and decoded as HomeResult
     * instead of a list of VoiceOrder.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexOrders")
    Observable<EmResult<HomeResult>> indexOrders(@Field("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexPayments")
    Observable<EmResult<PaymentResult>> indexPayments(@Field("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/startDrive")
    Observable<EmResult<Object>> startDrive(@Field("employToken") String employToken, @Field("orderId") Long orderId, @Field("waiteTime") Integer waiteTime);

    /**
     * Takes no employToken: the price is requested by area, time, mileage, passenger phone,
     * service type and car type alone.
     */
    @GET("common/api/rest/v4up/getZhuanPrice")
    Observable<EmResult<EsMoneyResult>> getZhuanPrice(@Query("areaId") Long areaId, @Query("time") Integer time, @Query("mileage") Double mileage, @Query("passengerPhone") String passengerPhone, @Query("serviceType") String serviceType, @Query("carTypeId") Long carTypeId);

    @GET("driver/api/rest/v4/getMyPrice")
    Observable<EmResult<EsMoneyResult>> getMyPrice(@Query("employToken") String employToken, @Query("time") Integer time, @Query("mileage") Double mileage, @Query("areaId") Long areaId, @Query("phone") String phone, @Query("lng") Double lng, @Query("lat") Double lat);

    /**
     * Sends the same request as getOrderInfo: the same path, the single orderId field and the
     * DJOrder result.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Observable<EmResult<DJOrder>> getOrderDetail(@Field("orderId") Long orderId);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/loginRecord")
    Observable<EmResult<Object>> loginRecord(@Field("employToken") String employToken, @Field("mac") String mac, @Field("lat") Double lat, @Field("lng") Double lng);

    //下单
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrder")
    Observable<EmResult<Long>> fillOrder(@Field("employToken") String employToken,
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

    /**
     * Both passwords travel as ordinary form fields in the request body.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/modifyPass")
    Observable<EmResult<Object>> modifyPass(@Field("employToken") String employToken,
                                            @Field("oldPass") String oldPass, @Field("newPass") String newPass);

    /**
     * Takes clientLatitude before clientLongitude, the reverse of fillOrder. Both are Double, so
     * swapped arguments still compile and send the wrong coordinates.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/fillOrderFreight")
    Observable<EmResult<Long>> fillOrderFreight(@Field("employToken") String employToken,
                                                @Field("fromPlace") String fromPlace,
                                                @Field("clientLatitude") Double clientLatitude,
                                                @Field("clientLongitude") Double clientLongitude,
                                                @Field("startTime") Long startTime, @Field("passengerPhone") String passengerPhone, @Field("passengerName") String passengerName,
                                                @Field("appKey") String appKey,
                                                @Field("memo") String memo,
                                                @Field("flitting") Boolean flitting, @Field("receipt") Boolean receipt, @Field("receivedPay") Boolean receivedPay,
                                                @Field("payMount") Double payMount, @Field("budgetPay") Double budgetPay, @Field("waypoint") String waypoint);


    /**
     * page and rows are primitive ints and are always sent; a null companyId is dropped.
     */
    @GET("driver/api/rest/v4/queryVoices")
    Observable<EmResult<VoicePageResult>> indexVoiceOrders(@Query("page") int page, @Query("rows") int rows, @Query("companyId") Long companyId);


    /**
     * key is sent under the name acKey. lat and lng are primitive doubles, so an unset value goes
     * out as 0.0 rather than being omitted.
     */
    @GET("member/api/rest/v3/getCompany")
    Observable<EmResult<Long>> getCompany(@Query("acKey") String key, @Query("latitude") double lat, @Query("longitude") double lng);


    @GET("driver/api/rest/v4/getZhuanxianOrderInfo")
    Observable<EmResult<ZXOrder>> zxFindOne(@Query("orderId") Long orderId, @Query("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/refuseTask")
    Observable<EmResult<Object>> djRefuse(@Field("orderId") Long orderId, @Field("employToken") String employToken, @Field("cause") String cause);

    /**
     * appTimeStamp is sent as the decimal string of the Long.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/acceptTask")
    Observable<EmResult<Object>> acceptTask(@Field("orderId") Long orderId, @Field("employToken") String employToken, @Field("appTimeStamp") Long appTimeStamp);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Observable<EmResult<DJOrder>> getOrderInfo(@Field("orderId") Long orderId);

    /**
     * driverId is a Long here, while getNeedCarInfo sends driverId as a String.
     */
    @GET("api/freight/v4/getPrice")
    Observable<EmResult<EsMoneyResult>> getPrice(@Query("time") Integer time, @Query("mileage") Double mileage, @Query("driverId") Long driverId, @Query("appKey") String appKey);

    /**
     * noticePage goes out under the key page.
     */
    @GET("driver/api/rest/v4/queryNotice")
    Observable<EmResult<NoticeResult2>> queryNotice(@Query("employToken") String employToken, @Query("page") Integer noticePage, @Query("limit") Integer limit);


    /**
     * The Java names say client, but the keys sent are plain longitude and latitude, with
     * longitude first.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryNearDrivers")
    Observable<EmResult<List<NearDriver>>> queryNearDrivers(@Field("employToken") String employToken, @Field("longitude") Double clientLongitude, @Field("latitude") Double clientLatitude);

    /**
     * The caller builds each part with its own name and body. Retrofit adds the parts in parameter
     * order and skips any null part.
     */
    @Multipart
    @POST("driver/api/rest/v4/employApply")
    Observable<EmResult<Object>> employApply(
            @Part MultipartBody.Part head,
            @Part MultipartBody.Part email,
            @Part MultipartBody.Part phone,
            @Part MultipartBody.Part contact,
            @Part MultipartBody.Part carw,
            @Part MultipartBody.Part carNumber,
            @Part MultipartBody.Part gpsFilePart,
            @Part MultipartBody.Part voiceFilePart,
            @Part MultipartBody.Part driverCard,
            @Part MultipartBody.Part licenseFilePart);


    /**
     * Primitive long, so driverId is always present, even when it is 0.
     */
    @GET("driver/api/rest/v4/indexOrders")
    Observable<EmResult<List<VoiceOrder>>> queryDriverVoiceOrder(@Query("driverId") long id);

    /**
     * id is sent under the key lineId.
     */
    @GET("driver/api/rest/v4/getZhuanxianPrice")
    Observable<EmResult<ZhuanxianPrice>> zxGetPrice(@Query("lineId") Long id);
}
