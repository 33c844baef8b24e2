/*
 * Declares the driver app's Retrofit endpoints, each returning an unexecuted Call that the caller
 * runs once with execute or enqueue. Paths are relative to the Retrofit base URL and fall into
 * families: driver/api/rest/v4, api/zhuanche/v4, api/errand/v4, api/freight/v4, api/order and
 * api/workcar/v4. Most replies are decoded into NormalBody, two into the beans QuerDriverSignUrl
 * and TixianBen, and getUrl and downloadFile hand back the raw ResponseBody. Account calls
 * identify the driver by employToken. Order calls mostly carry appKey, sign and appId, though some
 * use only orderId or a driverId. The interface holds no state.
 */
package com.taltanix.daijia.driver.cheyoudaijia.http;

import com.taltanix.daijia.driver.cheyoudaijia.bean.QuerDriverSignUrl;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TixianBen;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The driver server's calls whose data the caller parses itself. Paths follow app.api's interfaces
 * where they declare the same call.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("driver/api/rest/v4/login")
    Call<NormalBody> bbca(@Field("device") String device, @Field("account") String account,
                          @Field("password") String password, @Field("clientType") String clientType,
                          @Field("model") String model, @Field("clientId") String clientId,
                          @Field("pushId") String pushId, @Field("appVersion") String appVersion,
                          @Field("code") String code);

    /**
     * Posts only the phone number as a form field, with no token, since it is called before the
     * driver has logged in.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getCode")
    Call<NormalBody> getCode(@Field("phone") String phone);

    /**
     * Sends the token in the query string, so it is part of the request URL, unlike the POST calls
     * that carry it in the form body.
     */
    @GET("driver/api/rest/v4/getEmploy2")
    Call<NormalBody> getEmploy(@Query("employToken") String employToken);

    @GET("driver/api/rest/v4/getSettings")
    Call<NormalBody> getSettings(@Query("employToken") String employToken);

    /**
     * Posts the current employToken as the only form field.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/refreshToken")
    Call<NormalBody> refresh(@Field("employToken") String employToken);

    /**
     * Has the same single-field body as offline; only the path differs, so the endpoint that is
     * hit alone decides the state change.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/online")
    Call<NormalBody> online(@Field("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/offline")
    Call<NormalBody> offline(@Field("employToken") String employToken);

    /**
     * lat and lng are boxed Doubles, so passing null when no location fix exists omits them
     * instead of sending 0.0.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/loginRecord")
    Call<NormalBody> loginRecord(@Field("employToken") String employToken, @Field("mac") String mac,
                                 @Field("lat") Double lat, @Field("lng") Double lng);

    /**
     * The four boolean flags and netType are primitives, so they are always present in the body,
     * encoded as true or false and a decimal number.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/deviceInfo")
    Call<NormalBody> getDeviceInfo(@Field("employToken") String employToken, @Field("phoneModel") String phoneModel,
                                   @Field("androidVersion") String androidVersion, @Field("wifiOpen") boolean wifiOpen,
                                   @Field("gpsOpen") boolean gpsOpen, @Field("appInBackground") boolean appInBackground,
                                   @Field("root") boolean root, @Field("operator") String operator,
                                   @Field("netType") int netType, @Field("channelId") String channelId);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexOrders")
    Call<NormalBody> indexOrders(@Field("employToken") String employToken);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/indexPayments")
    Call<NormalBody> indexPayments(@Field("employToken") String employToken);

    /**
     * Page and rows are Integer query parameters; a null omits them from the URL rather than
     * sending page=null.
     */
    @GET("driver/api/rest/v4/queryPayments")
    Call<NormalBody> queryPayments(@Query("employToken") String employToken, @Query("page") Integer page,
                                   @Query("rows") Integer rows);

    /**
     * businessType and type are free strings passed through unchanged, and paging works as in
     * queryPayments.
     */
    @GET("driver/api/rest/v4/businessProcess")
    Call<NormalBody> businessProcess(@Query("employToken") String employToken, @Query("businessType") String businessType,
                                     @Query("type") String type, @Query("page") Integer page, @Query("rows") Integer rows);

    /**
     * Boxed values are formatted with toString, so money 12.5 is sent as money=12.5 and money 100
     * as money=100.0.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/baoxiao")
    Call<NormalBody> BaoXiao(@Field("employToken") String employToken, @Field("orderId") Long orderId,
                             @Field("orderType") String orderType, @Field("money") Double money,
                             @Field("memo") String memo);

    @GET("driver/api/rest/v4/queryRebate")
    Call<NormalBody> queryRebate(@Query("employToken") String employToken, @Query("page") Integer page,
                                 @Query("rows") Integer rows);

    @GET("driver/api/rest/v4/queryIntroducer")
    Call<NormalBody> queryIntroducer(@Query("employToken") String employToken, @Query("page") Integer page,
                                     @Query("rows") Integer rows);

    /**
     * aliPrepay, wxPrepay and unionPay take the same three fields, so the path alone selects the
     * payment channel.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/aliPrepay")
    Call<NormalBody> aliPrepay(@Field("employToken") String employToken, @Field("platform") String platform,
                               @Field("money") Double money);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/wxPrepay")
    Call<NormalBody> wxPrepay(@Field("employToken") String employToken, @Field("platform") String platform,
                              @Field("money") Double money);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/unionPay")
    Call<NormalBody> unionPay(@Field("employToken") String employToken, @Field("platform") String platform,
                              @Field("money") Double money);

    /**
     * All bank details travel as plain form fields next to the amount; form encoding
     * percent-escapes any spaces or non-ASCII characters in names.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/applyEnchashment")
    Call<NormalBody> applyEnchashment(@Field("employToken") String employToken, @Field("money") Double money,
                                      @Field("bankName") String bankName, @Field("bankNo") String bankNo,
                                      @Field("payeeName") String payeeName, @Field("bankBranchName") String bankBranchName);

    @GET("driver/api/rest/v4/queryEnchashment")
    Call<NormalBody> queryEnchashment(@Query("employToken") String employToken, @Query("page") Integer page,
                                      @Query("rows") Integer rows);

    /**
     * The Retrofit converter decodes the reply straight into QuerDriverSignUrl instead of
     * NormalBody.
     */
    @GET("driver/api/rest/v4/queryDriverSignUrl")
    Call<QuerDriverSignUrl> queryDriverSignUrl(@Query("employToken") String employToken);

    /**
     * This is a form POST whose reply is decoded into TixianBen, not NormalBody, so callers read a
     * different response shape here.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/signContract")
    Call<TixianBen> signContract(@Field("employToken") String employToken, @Field("name") String name,
                                 @Field("phone") String phone, @Field("bankNo") String bankNo,
                                 @Field("bankBranchName") String bankBranchName, @Field("bankName") String bankName);

    /**
     * Pages with page and limit, where the other list calls use page and rows, so the query key
     * has to stay as written for this endpoint.
     */
    @GET("driver/api/rest/v4/queryNotice")
    Call<NormalBody> queryNotice(@Query("employToken") String employToken, @Query("page") Integer page,
                                 @Query("limit") Integer limit);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/readNotice")
    Call<NormalBody> readNotice(@Field("employToken") String employToken, @Field("noticeId") Long noticeId);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/readAllNotice")
    Call<NormalBody> readAllNotice(@Field("employToken") String employToken);

    /**
     * noticeId is a primitive long, so it is always sent and cannot be left out by passing null.
     * This call also carries no employToken.
     */
    @GET("driver/api/rest/v4/getNotice")
    Call<NormalBody> getNotice(@Query("noticeId") long noticeId);

    @GET("driver/api/rest/v4/queryGongGao")
    Call<NormalBody> queryGongGao(@Query("employToken") String employToken, @Query("page") Integer page,
                                  @Query("rows") Integer rows);

    /**
     * id is a primitive long and is always sent, as with getNotice.
     */
    @GET("driver/api/rest/v4/findOneAnnouncement")
    Call<NormalBody> findOneAnnouncement(@Query("id") long id);

    /**
     * Sends the driver's current position as longitude and latitude form fields; a null coordinate
     * is omitted.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/queryNearDrivers")
    Call<NormalBody> queryNearDrivers(@Field("employToken") String employToken, @Field("longitude") Double longitude,
                                      @Field("latitude") Double latitude);

    @GET("driver/api/rest/v4/getListMyArea")
    Call<NormalBody> getListMyArea(@Query("employToken") String employToken);

    /**
     * The area is a single pre-serialised JSON string in the json field. Form encoding
     * percent-escapes its braces and quotes, and the caller builds the string.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/saveMyArea")
    Call<NormalBody> saveMyArea(@Field("json") String json, @Field("employToken") String employToken);

    /**
     * Takes the same json plus token body as saveMyArea, posted to the update path.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/updateMyArea")
    Call<NormalBody> updateMyArea(@Field("json") String json, @Field("employToken") String employToken);

    /**
     * Identifies the area by id alongside the token; a null id drops the field.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/deleteMyArea")
    Call<NormalBody> deleteMyArea(@Field("id") Long id, @Field("employToken") String employToken);

    /**
     * page and rows are primitives and always sent, while companyId is boxed and omitted when
     * null.
     */
    @GET("driver/api/rest/v4/queryVoices")
    Call<NormalBody> indexVoiceOrders(@Query("page") int page, @Query("rows") int rows, @Query("companyId") Long companyId);

    /**
     * Issues a GET to the same indexOrders path that indexOrders posts to, with driverId in the
     * query instead of employToken in the form body.
     */
    @GET("driver/api/rest/v4/indexOrders")
    Call<NormalBody> queryDriverVoiceOrder(@Query("driverId") long driverId);

    @GET("driver/api/rest/v4/queryVoice")
    Call<NormalBody> queryVoice(@Query("id") Long id);

    /**
     * acceptVoiceOrder and cancelVoiceOrder identify the driver by driverId rather than
     * employToken.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/acceptVoice")
    Call<NormalBody> acceptVoiceOrder(@Field("driverId") Long driverId, @Field("id") Long id);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/cancelVoice")
    Call<NormalBody> cancelVoiceOrder(@Field("driverId") Long driverId, @Field("id") Long id);

    @GET
    Call<ResponseBody> getUrl(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Call<NormalBody> getOrderInfo(@Field("orderId") Long orderId);

    /**
     * Posts to the same path as getOrderInfo and adds appKey, sign and appId to the form.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/getOrderInfo")
    Call<NormalBody> getOrderDetail(@Field("orderId") Long orderId, @Field("appKey") String appKey,
                                    @Field("sign") String sign, @Field("appId") String appId);

    /**
     * serverUrl is sent as an ordinary, URL-encoded query value; it does not change the host the
     * request goes to.
     */
    @GET("api/orders/v4up/findByOrderIdV4up")
    Call<NormalBody> zcFindOne(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                               @Query("serverUrl") String serverUrl);

    /**
     * ptFindOne and hyFindOne put sign and accessToken in the query string of a GET.
     */
    @GET("api/errand/v4/findOne")
    Call<NormalBody> ptFindOne(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                               @Query("sign") String sign, @Query("accessToken") String accessToken);

    @GET("api/freight/v4/findOne")
    Call<NormalBody> hyFindOne(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                               @Query("sign") String sign, @Query("accessToken") String accessToken);

    /**
     * Uses employToken for identification where the other findOne calls use appKey.
     */
    @GET("driver/api/rest/v4/getZhuanxianOrderInfo")
    Call<NormalBody> zxFindOne(@Query("orderId") Long orderId, @Query("employToken") String employToken);

    /**
     * Posts the refusal with a free-text cause; a null cause leaves the field out.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/refuseTask")
    Call<NormalBody> djRefuse(@Field("orderId") Long orderId, @Field("employToken") String employToken,
                              @Field("cause") String cause);

    @GET("driver/api/rest/v4/queryZhuandanEmploys")
    Call<NormalBody> queryZhuandanEmploys(@Query("employToken") String employToken, @Query("orderId") Long orderId);

    /**
     * Identifies both the target driver and the order by id, with no employToken.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/zhuandan")
    Call<NormalBody> djZhuandan(@Field("driverId") Long driverId, @Field("orderId") Long orderId);

    @GET("driver/api/rest/v4/sameOrderEmploys")
    Call<NormalBody> sameOrderEmploys(@Query("employToken") String employToken, @Query("orderId") Long orderId);

    /**
     * Marks one waypoint of a freight order by waypointId together with the orderId.
     */
    @FormUrlEncoded
    @POST("api/freight/v4/reach")
    Call<NormalBody> hyReach(@Field("waypointId") Long waypointId, @Field("orderId") Long orderId,
                             @Field("appKey") String appKey, @Field("sign") String sign, @Field("appId") String appId);

    /**
     * The four signed completeTask variants differ only by path family.
     */
    @GET("driver/api/rest/v4/completeTask")
    Call<NormalBody> completeTask(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                                  @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/zhuanche/v4/completeTask")
    Call<NormalBody> zcCompleteTask(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                                    @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/errand/v4/completeTask")
    Call<NormalBody> ptCompleteTask(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                                    @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/freight/v4/completeTask")
    Call<NormalBody> hyCompleteTask(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                                    @Query("sign") String sign, @Query("appId") String appId);

    /**
     * Takes only orderId, with no appKey or sign.
     */
    @GET("api/order/completeTask")
    Call<NormalBody> zxCompleteTask(@Query("orderId") Long orderId);

    /**
     * Every argument is a prebuilt multipart part, so the caller sets each part's name and body. A
     * null part is skipped, which lets an absent file such as jsonLocFile be left out. Parts are
     * written in parameter order, and only this variant adds memo and needCarInfo.
     */
    @Multipart
    @POST("driver/api/rest/v4/confirmTask")
    Call<NormalBody> confirmTask(@Part MultipartBody.Part orderId, @Part MultipartBody.Part realCash,
                                 @Part MultipartBody.Part guoluMoney, @Part MultipartBody.Part yuanchengMoney,
                                 @Part MultipartBody.Part otherMoney, @Part MultipartBody.Part mileage,
                                 @Part MultipartBody.Part waitedTime, @Part MultipartBody.Part travelTime,
                                 @Part MultipartBody.Part toPlaceLng, @Part MultipartBody.Part toPlaceLat,
                                 @Part MultipartBody.Part toPlace, @Part MultipartBody.Part waitPrice,
                                 @Part MultipartBody.Part startPrice, @Part MultipartBody.Part mileagePrice,
                                 @Part MultipartBody.Part runTimePrice, @Part MultipartBody.Part appKey,
                                 @Part MultipartBody.Part discount, @Part MultipartBody.Part sign,
                                 @Part MultipartBody.Part appId, @Part MultipartBody.Part jsonLocFile,
                                 @Part MultipartBody.Part justMoney, @Part MultipartBody.Part justKilometres,
                                 @Part MultipartBody.Part memo, @Part MultipartBody.Part needCarInfo);

    /**
     * Takes the same parts as confirmTask, minus memo and needCarInfo.
     */
    @Multipart
    @POST("api/zhuanche/v4/confirmTask")
    Call<NormalBody> zcConfirmTask(@Part MultipartBody.Part orderId, @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney, @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney, @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime, @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlaceLng, @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part toPlace, @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part startPrice, @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice, @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part discount, @Part MultipartBody.Part sign,
                                   @Part MultipartBody.Part appId, @Part MultipartBody.Part jsonLocFile,
                                   @Part MultipartBody.Part justMoney, @Part MultipartBody.Part justKilometres);

    /**
     * Adds goodsCash and thanksCash after justKilometres; the other parts match zcConfirmTask.
     */
    @Multipart
    @POST("api/errand/v4/confirmTask")
    Call<NormalBody> ptConfirmTask(@Part MultipartBody.Part orderId, @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney, @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney, @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime, @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlaceLng, @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part toPlace, @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part startPrice, @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice, @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part discount, @Part MultipartBody.Part sign,
                                   @Part MultipartBody.Part appId, @Part MultipartBody.Part jsonLocFile,
                                   @Part MultipartBody.Part justMoney, @Part MultipartBody.Part justKilometres,
                                   @Part MultipartBody.Part goodsCash, @Part MultipartBody.Part thanksCash);

    /**
     * Omits discount, sign and appId, so appKey is the only credential part it sends.
     */
    @Multipart
    @POST("api/order/confirmTask")
    Call<NormalBody> zxConfirmTask(@Part MultipartBody.Part orderId, @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney, @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney, @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime, @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlaceLng, @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part toPlace, @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part startPrice, @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice, @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part jsonLocFile, @Part MultipartBody.Part justMoney,
                                   @Part MultipartBody.Part justKilometres);

    /**
     * Takes the same part list as zcConfirmTask, sent to the freight path.
     */
    @Multipart
    @POST("api/freight/v4/confirmTask")
    Call<NormalBody> hyConfirmTask(@Part MultipartBody.Part orderId, @Part MultipartBody.Part realCash,
                                   @Part MultipartBody.Part guoluMoney, @Part MultipartBody.Part yuanchengMoney,
                                   @Part MultipartBody.Part otherMoney, @Part MultipartBody.Part mileage,
                                   @Part MultipartBody.Part waitedTime, @Part MultipartBody.Part travelTime,
                                   @Part MultipartBody.Part toPlaceLng, @Part MultipartBody.Part toPlaceLat,
                                   @Part MultipartBody.Part toPlace, @Part MultipartBody.Part waitPrice,
                                   @Part MultipartBody.Part startPrice, @Part MultipartBody.Part mileagePrice,
                                   @Part MultipartBody.Part runTimePrice, @Part MultipartBody.Part appKey,
                                   @Part MultipartBody.Part discount, @Part MultipartBody.Part sign,
                                   @Part MultipartBody.Part appId, @Part MultipartBody.Part jsonLocFile,
                                   @Part MultipartBody.Part justMoney, @Part MultipartBody.Part justKilometres);

    /**
     * The signed checkTask variants take the same four query parameters and differ only by path
     * family.
     */
    @GET("driver/api/rest/v4/checkTask")
    Call<NormalBody> checkTask(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                               @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/zhuanche/v4/checkTask")
    Call<NormalBody> zcCheckTask(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                                 @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/errand/v4/checkTask")
    Call<NormalBody> ptCheckTask(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                                 @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/freight/v4/checkTask")
    Call<NormalBody> hyCheckTask(@Query("orderId") Long orderId, @Query("appKey") String appKey,
                                 @Query("sign") String sign, @Query("appId") String appId);

    /**
     * Takes only orderId, like the other api/order calls.
     */
    @GET("api/order/checkTask")
    Call<NormalBody> zxCheckTask(@Query("orderId") Long orderId);

    /**
     * Only this variant carries codeData and needCarInfo; a null value for either is omitted from
     * the form.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/finishTask")
    Call<NormalBody> finishTask(@Field("orderId") Long orderId, @Field("payType") String payType,
                                @Field("appKey") String appKey, @Field("sign") String sign, @Field("appId") String appId,
                                @Field("codeData") String codeData, @Field("needCarInfo") String needCarInfo);

    @FormUrlEncoded
    @POST("api/zhuanche/v4/finishTask")
    Call<NormalBody> zcFinishTask(@Field("orderId") Long orderId, @Field("payType") String payType,
                                  @Field("appKey") String appKey, @Field("sign") String sign, @Field("appId") String appId);

    @FormUrlEncoded
    @POST("api/errand/v4/finishTask")
    Call<NormalBody> ptFinishTask(@Field("orderId") Long orderId, @Field("payType") String payType,
                                  @Field("appKey") String appKey, @Field("sign") String sign, @Field("appId") String appId);

    @FormUrlEncoded
    @POST("api/freight/v4/finishTask")
    Call<NormalBody> hyFinishTask(@Field("orderId") Long orderId, @Field("payType") String payType,
                                  @Field("appKey") String appKey, @Field("sign") String sign, @Field("appId") String appId);

    /**
     * Sends orderId and payType only, with no signature fields.
     */
    @FormUrlEncoded
    @POST("api/order/finishTask")
    Call<NormalBody> zxFinishTask(@Field("orderId") Long orderId, @Field("payType") String payType);

    /**
     * Looks up a passenger by phone with only appKey, and sends no sign.
     */
    @GET("api/passengers/v4/findone")
    Call<NormalBody> v4QueryPassenger(@Query("phone") String phone, @Query("appKey") String appKey);

    /**
     * Sends the position as boxed lat and lng query values, along with appKey, sign and appId.
     */
    @GET("api/workcar/v4/roadLines")
    Call<NormalBody> roadLines(@Query("appKey") String appKey, @Query("lat") Double lat, @Query("lng") Double lng,
                               @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/workcar/v4/roadLine")
    Call<NormalBody> roadLine(@Query("roadId") Long roadId, @Query("appKey") String appKey,
                              @Query("appId") String appId, @Query("sign") String sign);

    @GET("api/workcar/v4/car")
    Call<NormalBody> car(@Query("carId") Long carId, @Query("appKey") String appKey,
                         @Query("appId") String appId, @Query("sign") String sign);

    /**
     * bookTime is a boxed Long sent as its decimal string, and bookArea is passed through as
     * given.
     */
    @FormUrlEncoded
    @POST("api/workcar/v4/book")
    Call<NormalBody> book(@Field("appKey") String appKey, @Field("employToken") String employToken,
                          @Field("roadLineId") Long roadLineId, @Field("bookLat") Double bookLat,
                          @Field("bookLng") Double bookLng, @Field("bookTime") Long bookTime,
                          @Field("bookArea") String bookArea, @Field("appId") String appId, @Field("sign") String sign);

    @GET("api/workcar/v4/queryOrder")
    Call<NormalBody> queryOrder(@Query("driverId") Long driverId, @Query("employToken") String employToken,
                                @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);

    /**
     * Cancels by bookId; a null bookId drops the field.
     */
    @FormUrlEncoded
    @POST("api/workcar/v4/cancel")
    Call<NormalBody> cancelCar(@Field("bookId") Long bookId, @Field("appKey") String appKey,
                               @Field("sign") String sign, @Field("appId") String appId);

    @GET("api/workcar/v4/pickups")
    Call<NormalBody> queryWorkcars(@Query("employToken") String employToken);

    /**
     * bookId and status are primitives, so both are always sent.
     */
    @FormUrlEncoded
    @POST("api/workcar/v4/pickup")
    Call<NormalBody> updateWorkcar(@Field("employToken") String employToken, @Field("bookId") long bookId,
                                   @Field("status") int status);
}
