/*
 * Declares Retrofit endpoints for the driver side of several order kinds, grouped under the paths
 * api/zhuanche/v4, api/freight/v4, api/errand/v4 and api/orders/v4up. They cover reading orders,
 * types, prices and counts, creating orders, and moving an order through accept, wait, run,
 * destination change and refuse. Each method returns an RxJava 1 Observable of EmResult, so no
 * HTTP request is made until something subscribes, and each new subscription sends the request
 * again. POST methods are form-encoded, so their @Field values go in the request body, while GET
 * methods put their @Query values in the URL. Every call carries an appKey, and Retrofit leaves
 * out any boxed argument passed as null.
 */
package app.api;

import com.taltanix.daijia.driver.cheyoudaijia.bean.CarTypeBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.YuyueOrderItemBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;

import java.util.List;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MultiOrderApi {

    /**
     * Posts to yuyueDriverDo; the value of the parameter named driverId goes out under the form
     * key employToken, so it must hold whatever the server expects for that key.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/yuyueDriverDo")
    Observable<EmResult<Object>> acceptBookingDriver(
            @Field("orderId") Long orderId,
            @Field("employToken") String driverId,
            @Field("appKey") String appKey
    );


    @FormUrlEncoded
    @POST("api/orders/v4up/createmore")
    Observable<EmResult<Long>> createZhuancheOrder(@Field("passengerId")Long passengerId,
                                                   @Field("passengerName")String passengerName,
                                                   @Field("passengerPhone")String passengerPhone,
                                                   @Field("employPhoto")String convert,
                                                   @Field("employNo")String no,
                                                   @Field("companyId")Long convert1,
                                                   @Field("companyName")String no1,
                                                   @Field("serverTime")Long convert2,
                                                   @Field("startAddress")String no2,
                                                   @Field("startLat")Double convert3,
                                                   @Field("startLng")Double convert4,
                                                   @Field("endAddress")String no4,
                                                   @Field("endLat")Double convert5,
                                                   @Field("endLng")Double convert6,
                                                   @Field("areaId")Long convert7,
                                                   @Field("employId")Long convert8,
                                                   @Field("serviceTypeId")Long convert9,
                                                   @Field("employName")String no5,
                                                   @Field("flightNo")String no6,
                                                   @Field("trainNo")String no7,
                                                   @Field("budgetPay")Double convert10,
                                                   @Field("travelTime")Integer convert11,
                                                   @Field("mileage")Double convert12,
                                                   @Field("preStartPrice")Double convert13,
                                                   @Field("preMileagePrice")Double convert14,
                                                   @Field("preRunTimePrice")Double convert15,
                                                   @Field("inBlackList")boolean yes,
                                                   @Field("appKey")String no8 ,
                                                   @Field("employPhone")String employPhone,
                                                   @Field("voiceId")Long convert16,
                                                   @Field("voiceHttpPath")String yes1,
                                                   @Field("serverUrl")String no9);

    /**
     * Reads one order from the v4up path by orderId; serverUrl is sent only as an ordinary query
     * parameter and does not change the base URL the request goes to.
     */
    @GET("api/orders/v4up/findByOrderIdV4up")
    Observable<EmResult<ZCOrder>> zcFindOne(@Query("orderId") Long orderId,
                                     @Query("appKey") String appKey,
                                     @Query("serverUrl") String serverUrl);

    /**
     * Lists car types for one employId; a null employId is left out of the query string instead of
     * being sent empty.
     */
    @GET("api/orders/v4up/queryCarType")
    Observable<EmResult<List<CarTypeBean>>> queryCarType(@Query("employId") Long employId,
                                                         @Query("appKey") String appKey);

    /**
     * The price is computed by the server from time, mileage and areaId and comes back as the
     * Double payload; nothing is calculated on the device.
     */
    @GET("api/errand/v4/getPrice")
    Observable<EmResult<Double>> getErrandPrice(@Query("time") Integer time,
                                                @Query("mileage") Double mileage,
                                                @Query("areaId") Long areaId,
                                                @Query("appKey") String appKey);


    /**
     * 专车司机车辆到位
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/wait")
    Observable<EmResult<Object>> zhuancheWait(
            @Field("orderId") Long orderId,
            @Field("employToken") String driverId,
            @Field("appKey") String appKey
    );

    /**
     * 专车司机开始行程
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/run")
    Observable<EmResult<Object>> startZhuancheTrip(
            @Field("orderId") Long orderId,
            @Field("employToken") String driverId,
            @Field("appKey") String appKey
    );

    /**
     * 订单修改目的地
     */
    @POST("api/zhuanche/v4/updateToPlace")
    @FormUrlEncoded
    Observable<EmResult<Object>> changeZhuancheDestination(@Field("orderId") Long orderId, @Field("toPlace") String toPlace,
                                                           @Field("longitude") Double longitude, @Field("latitude") Double latitude,
                                                           @Field("appKey") String appKey
    );

    /**
     * 专车司机拒单
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/refuse")
    Observable<EmResult<Object>> refuseZhuancheOrder(
            @Field("orderId") Long orderId,
            @Field("employToken") String driverId,
            @Field("cause") String cause,
            @Field("appKey") String appKey
    );


    /**
     * 根据最新站到达下一站
     */
    @FormUrlEncoded
    @POST("api/freight/v4/reach")
    Observable<EmResult<Object>> reachFreightWaypoint(
            @Field("orderId") Long employId,
            @Field("waypointId") Long waypointId,
            @Field("appKey") String appKey
    );


    /**
     * v4 货运司机接单
     */
    @FormUrlEncoded
    @POST("api/freight/v4/jiedan")
    Observable<EmResult<Object>> acceptFreightOrder(@Field("orderId") Long orderId,
                                                    @Field("employToken") String driverID,
                                                    @Field("appKey") String appKey);

    /**
     * v4跑腿司机端接单
     */
    @FormUrlEncoded
    @POST("api/errand/v4/jiedan")
    Observable<EmResult<Object>> acceptErrandOrder(@Field("orderId") Long orderId,
                                                   @Field("employToken") String driverID,
                                                   @Field("appKey") String appKey);


    /**
     * Returns the type list for a company; employToken may be null, in which case Retrofit omits
     * it and the request carries only companyId and appKey.
     */
    @GET("api/errand/v4/queryType")
    Observable<EmResult<List<ZCAndPTType>>> queryErrandTypes(@Query("companyId") Long companyId,
                                                             @Query("employToken") String employToken,
                                                             @Query("appKey") String appKey);

    /**
     * Fetches one order from api/errand/v4/findOne and decodes the payload as PTOrder.
     */
    @GET("api/errand/v4/findOne")
    Observable<EmResult<PTOrder>> findErrandOrder(@Query("orderId") Long orderId, @Query("appKey") String appKey);

    /**
     * Fetches one order from api/freight/v4/findOne and decodes the payload as HYOrder.
     */
    @GET("api/freight/v4/findOne")
    Observable<EmResult<HYOrder>> findFreightOrder(@Query("orderId") Long orderId,
                                                   @Query("appKey") String appKey);


    /**
     * v4货运-司机车辆已到位
     */
    @FormUrlEncoded
    @POST("api/freight/v4/wait")
    Observable<EmResult<Object>> freightWait(
            @Field("orderId") Long orderId,
            @Field("appKey") String appKey
    );


    /**
     * 专车司机接单
     */
    @FormUrlEncoded
    @POST("api/zhuanche/v4/jiedan")
    Observable<EmResult<Object>> acceptZhuancheOrder(
            @Field("orderId") Long orderId,
            @Field("employToken") String driverId,
            @Field("appKey") String appKey
    );

    /**
     * v4跑腿司机端开始行程
     */
    @FormUrlEncoded
    @POST("api/errand/v4/run")
    Observable<EmResult<Object>> startErrandTrip(@Field("orderId") Long orderId,
                                                 @Field("employToken") String driverID,
                                                 @Field("appKey") String appKey);


    /**
     * Same path, query keys and result type as findFreightOrder, so both methods send an identical
     * request.
     */
    @GET("api/freight/v4/findOne")
    Observable<EmResult<HYOrder>> getFreightOrder(@Query("orderId") Long orderId,
                                                  @Query("appKey") String appKey);


    /**
     * 货运司机拒单
     */
    @FormUrlEncoded
    @POST("api/freight/v4/refuse")
    Observable<EmResult<Object>> refuseFreightUncompletedOrder(
            @Field("orderId") Long orderId,
            @Field("employToken") String driverId,
            @Field("cause") String cause,
            @Field("appKey") String appKey
    );


    /**
     * Same path, query keys and result type as findErrandOrder, so both methods send an identical
     * request.
     */
    @GET("api/errand/v4/findOne")
    Observable<EmResult<PTOrder>> getErrandOrder(@Query("orderId") Long orderId, @Query("appKey") String appKey);

    /**
     * 货运开始行程
     */
    @FormUrlEncoded
    @POST("api/freight/v4/run")
    Observable<EmResult<Object>> startFreightTrip(@Field("orderId") Long orderId,
                                                  @Field("appKey") String appKey);


    /**
     * Pages through findByParamsInBook results near one latitude/longitude for one carTypeId. All
     * arguments except appKey are primitives, so they are always sent. The Connection: close
     * header makes OkHttp drop the socket after this response instead of returning it to its pool.
     */
    @GET("api/zhuanche/v4/findByParamsInBook")
    @Headers("Connection:close")
    Observable<EmResult<YuyueOrderItemBean>> findBookingOrders(@Query("page") int page,
                                                               @Query("rows") int rows,
                                                               @Query("latitude") double lat,
                                                               @Query("longitude") double lng,
                                                               @Query("carTypeId") long carTypeId,
                                                               @Query("appKey") String appKey);

    /**
     * Takes the same filter arguments as findBookingOrders without page and rows, and returns only
     * a count, which can be used to size the pages before fetching them.
     */
    @GET("api/zhuanche/v4/countByParamsInBook")
    Observable<EmResult<Integer>> countBookingsNearby(@Query("latitude") double lat,
                                                      @Query("longitude") double lng,
                                                      @Query("carTypeId") long carTypeId,
                                                      @Query("appKey") String appKey);


    /**
     * The first argument, named channelCode, is sent as employToken, and the end point goes under
     * the deliver keys. Unlike createZhuancheOrder, longitude comes before latitude for both
     * points here, so positional calls must follow this order.
     */
    @FormUrlEncoded
    @POST("api/errand/v4/createmore")
    Observable<EmResult<Long>> createErrandOrder(@Field("employToken") String channelCode,
                                                 @Field("startAddress") String startAddress,
                                                 @Field("startLng") Double startLon,
                                                 @Field("startLat") Double startLat,
                                                 @Field("deliverAddress") String endAddress,
                                                 @Field("deliverLng") Double endLon,
                                                 @Field("deliverLat") Double endLat,
                                                 @Field("passengerName") String passengerName,
                                                 @Field("passengerPhone") String passengerPhone,
                                                 @Field("content") String content,
                                                 @Field("orderTypeId") Long orderTypeId,
                                                 @Field("appKey") String appKey);

    /**
     * 跑腿司机端拒单
     */
    @POST("api/errand/v4/refuse")
    @FormUrlEncoded
    Observable<EmResult<Object>> refuseErrandOrder(@Field("orderId") Long orderId,
                                                   @Field("employToken") String employToken,
                                                   @Field("cause") String reason,
                                                   @Field("appKey") String appKey);


    /**
     * Uses the same form keys as changeZhuancheDestination but posts to the errand path; longitude
     * precedes latitude in the parameter list.
     */
    @POST("api/errand/v4/updateToPlace")
    @FormUrlEncoded
    Observable<EmResult<Object>> changeErrandDestination(@Field("orderId") Long orderId,
                                                         @Field("toPlace") String toPlace,
                                                         @Field("longitude") Double longitude,
                                                         @Field("latitude") Double latitude,
                                                         @Field("appKey") String appKey);


}
