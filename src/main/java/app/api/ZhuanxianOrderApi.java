/*
 * Declares the Retrofit endpoints under api/order for one more order kind: creating an order,
 * looking up the line for a driver, and the accept, wait, run, destination-change and refuse
 * steps. All calls are form-encoded POSTs except findLineByEmploy, which is a GET. Each returns a
 * cold RxJava 1 Observable of EmResult that sends nothing until subscribed. Every call carries
 * appKey, and the wait, run and refuse calls also send an operator string.
 */
package app.api;

import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianRoute;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ZhuanxianOrderApi {


    /**
     * Several form keys differ from the Java parameter names: mome goes as memo, linkman as
     * takeDeliveryName, mobile as takeDeliveryPhone and sendAddress as serviceAddress. Arguments
     * must therefore be matched by position, not by name. Start and end points are given latitude
     * first, and any boxed argument passed as null is left out of the body.
     */
    @FormUrlEncoded
    @POST("api/order/addmore")
    Observable<EmResult<Long>> createOrder(
            @Field("orderType") Integer orderType,
            @Field("passengerId") Long passengerId,
            @Field("passengerName") String passengerName,
            @Field("passengerPhone") String passengerPhone,
            @Field("companyId") Long companyId,
            @Field("companyName") String companyName,
            @Field("channelName") String channelName,
            @Field("startAddress") String startAddress,
            @Field("startLat") Double startLat,
            @Field("startLng") Double startLng,
            @Field("serverTime") Long serverTime,
            @Field("endAddress") String endAddress,
            @Field("endLat") Double endLat,
            @Field("endLng") Double endLng,
            @Field("employId") Long employId,
            @Field("employName") String employName,
            @Field("employPhone") String employPhone,
            @Field("employCompanyId") Long employCompanyId,
            @Field("employNo") String employNo,
            @Field("serverDeadTime") Integer serverDeadTime,
            @Field("budgetPay") Double budgetPay,
            @Field("employPhoto") String employPhoto,
            @Field("employScore") Double employScore,
            @Field("peopleNumber") Long peopleNumber,
            @Field("memo") String mome,
            @Field("takeDeliveryName") String linkman,
            @Field("takeDeliveryPhone") String mobile,
            @Field("serviceAddress") String sendAddress,
            @Field("appKey") String appKey
    );

    /**
     * 司机接单
     */
    @FormUrlEncoded
    @POST("api/order/jiedan")
    Observable<EmResult<Object>> acceptOrder(@Field("orderId") Long orderId,
                                             @Field("appKey") String appKey);


    /**
     * 司机确认已到达乘客上车地点
     */
    @POST("api/order/wait")
    @FormUrlEncoded
    Observable<EmResult<Object>> waitOrder(@Field("orderId") Long orderId,
                                           @Field("operator") String operator,
                                           @Field("appKey") String appKey);


    /**
     * Returns a single ZhuanxianRoute for the given employId, not a list.
     */
    @GET("api/order/findLineByEmploy")
    Observable<EmResult<ZhuanxianRoute>> findLineByEmploy(@Query("employId") Long employId,
                                                          @Query("appKey") String appKey
    );

    /**
     * Posts the run step; like waitOrder, it sends an operator string together with the orderId.
     */
    @POST("api/order/run")
    @FormUrlEncoded
    Observable<EmResult<Object>> startOrderTrip(@Field("orderId") Long orderId,
                                                @Field("operator") String operator,
                                                @Field("appKey") String appKey
    );

    /**
     * Changes the destination for this order kind: toPlace carries the new place text, with
     * longitude listed before latitude.
     */
    @POST("api/order/updateToPlace")
    @FormUrlEncoded
    Observable<EmResult<Object>> zxChangeEnd(@Field("orderId") Long orderId,
                                             @Field("toPlace") String toPlace,
                                             @Field("longitude") Double longitude,
                                             @Field("latitude") Double latitude,
                                             @Field("appKey") String appKey
    );

    /**
     * 拒载
     */
    @POST("api/order/refuse")
    @FormUrlEncoded
    Observable<EmResult<Object>> zxRefuse(@Field("orderId") Long orderId,
                                          @Field("employId") Long employId,
                                          @Field("cause") String cause,
                                          @Field("operator") String operator,
                                          @Field("appKey") String appKey);
}
