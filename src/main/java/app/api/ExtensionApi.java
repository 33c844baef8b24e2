package app.api;

import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EndTuiGuang;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LicenseOCR;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarCheck;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarEntily;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TuiGuangGenerateBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TuiGuangQuerActivtyBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.UploadLaterBan;

import java.util.List;

import mk.h_2;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import uj.d0_2;
import uj.y_2;

public interface ExtensionApi {

    @GET("weixin-mp/driver/extension/qrcode/generate")
    h_2<TuiGuangGenerateBean> generateQrcode(@Query("driverId") String driverId, @Query("orderId") String orderId);

    @GET("weixin-mp/driver/extension/bind/code")
    h_2<EndTuiGuang> bindExtensionCode(@Query("driverId") String driverId, @Query("orderId") String orderId, @Query("code") String code);


    @FormUrlEncoded
    @POST("driver/api/rest/v4/orderend")
    h_2<EmResult> endOrder(@Field("employToken") String employToken, @Field("orderId") long orderId);

    //品牌列表
    @GET("driver/api/rest/v4/brands")
    h_2<EmResult<List<SelectCarEntily>>> getBrands(@Query("employToken") String employToken);

    /**
     * =================出車質檢======================
     */

    @GET("quality/driver/quality/query/cfg")
    h_2<SelectCarCheck> getQualityConfig(@Header("security-token") String securityToken, @Query("activityId") String activityId);

    //获取质检车辆、证件图片上传状态
    @GET("quality/driver/orderimgs/uploaded")
    h_2<SelectCarCheck> getUploadedImages(@Header("security-token") String securityToken, @Query("orderId") String orderId);

    @POST("quality/driver/orderimgs/upload/imgs")
    h_2<EmResult<UploadLaterBan>> uploadOrderImages(@Body d0_2 photoName);

    @Multipart
    @POST("fileserver/tencentSdk/licensePlateOCR")
    h_2<EmResult<LicenseOCR>> uploadLicenseOcr(
            @Part y_2.b_2 file, @Part y_2.b_2 carInfo);

    @FormUrlEncoded
    @POST("api/tencent/carInfoUpload/upload")
    h_2<EmResult> uploadCarInfo(@Field("orderId") String orderId, @Field("plateNumber") String plateNumber, @Field("gear") int gear, @Field("brand") String brand, @Field("carModel") String carModel, @Field("userSex") int userSex, @Field("mileIsTrue") int mileIsTrue, @Field("plateUploadType") int plateUploadType, @Field("pictureUrl") String pictureUrl, @Field("driverId") String driverId);

    /**
     * =================订单费用信息上传==================
     */
    @FormUrlEncoded
    @POST("api/tencent/costUpload/upload")
    h_2<EmResult> uploadCost(
            @Field("orderId") Long orderId, @Field("mileage") double mileage, @Field("realCash") String realCash,
            @Field("status") int status, @Field("travelTime") int travelTime, @Field("waitedTime") int waitedTime);


    //更新信息上传
    @Multipart
    @POST("driver/api/rest/v4/up/updateUpload")
    h_2<EmResult<UploadLaterBan>> uploadUpdate(
            @Part y_2.b_2 phoneModel, @Part y_2.b_2 os, @Part y_2.b_2 appCode,
            @Part y_2.b_2 updateCode);


    @GET("weixin-mp/driver/extension/query/activity")
    h_2<TuiGuangQuerActivtyBean> queryActivity(@Query("fromSource") String fromSource, @Query("companyId") long companyId);
}
