/*
 * Retrofit description of the promotion, quality-check, car-info, cost and update-upload
 * endpoints. ApiClient binds it four times, to OPEN_API_URL, QUALITY_URL, H5_BASE_URL and
 * OPEN_API_BASE, with the Gson converter unless one of those strings equals a decoding URL. A call
 * only reaches its endpoint through the field whose base URL serves that path. Some methods return
 * a bean directly and others an EmResult envelope.
 */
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

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public interface ExtensionApi {

    @GET("weixin-mp/driver/extension/qrcode/generate")
    Observable<TuiGuangGenerateBean> generateQrcode(@Query("driverId") String driverId, @Query("orderId") String orderId);

    @GET("weixin-mp/driver/extension/bind/code")
    Observable<EndTuiGuang> bindExtensionCode(@Query("driverId") String driverId, @Query("orderId") String orderId, @Query("code") String code);


    /**
     * Raw EmResult, as also in uploadCarInfo and uploadCost. Gson has no type argument to go by,
     * so anything typed by EmResult's parameter comes back as generic maps, lists, strings,
     * numbers or booleans.
     */
    @FormUrlEncoded
    @POST("driver/api/rest/v4/orderend")
    Observable<EmResult> endOrder(@Field("employToken") String employToken, @Field("orderId") long orderId);

    //品牌列表
    @GET("driver/api/rest/v4/brands")
    Observable<EmResult<List<SelectCarEntily>>> getBrands(@Query("employToken") String employToken);

    /**
     * =================出車質檢======================
     */

    @GET("quality/driver/quality/query/cfg")
    Observable<SelectCarCheck> getQualityConfig(@Header("security-token") String securityToken, @Query("activityId") String activityId);

    //获取质检车辆、证件图片上传状态
    @GET("quality/driver/orderimgs/uploaded")
    Observable<SelectCarCheck> getUploadedImages(@Header("security-token") String securityToken, @Query("orderId") String orderId);

    /**
     * The RequestBody is sent unchanged, with the content type the caller gave it. No form or
     * converter encoding is applied.
     */
    @POST("quality/driver/orderimgs/upload/imgs")
    Observable<EmResult<UploadLaterBan>> uploadOrderImages(@Body RequestBody photoName);

    /**
     * Multipart upload of the file part and then the carInfo part, in that order.
     */
    @Multipart
    @POST("fileserver/tencentSdk/licensePlateOCR")
    Observable<EmResult<LicenseOCR>> uploadLicenseOcr(
            @Part MultipartBody.Part file, @Part MultipartBody.Part carInfo);

    /**
     * gear, userSex, mileIsTrue and plateUploadType are primitive ints and are always sent; null
     * Strings are left out.
     */
    @FormUrlEncoded
    @POST("api/tencent/carInfoUpload/upload")
    Observable<EmResult> uploadCarInfo(@Field("orderId") String orderId, @Field("plateNumber") String plateNumber, @Field("gear") int gear, @Field("brand") String brand, @Field("carModel") String carModel, @Field("userSex") int userSex, @Field("mileIsTrue") int mileIsTrue, @Field("plateUploadType") int plateUploadType, @Field("pictureUrl") String pictureUrl, @Field("driverId") String driverId);

    /**
     * =================订单费用信息上传==================
     */
    @FormUrlEncoded
    @POST("api/tencent/costUpload/upload")
    Observable<EmResult> uploadCost(
            @Field("orderId") Long orderId, @Field("mileage") double mileage, @Field("realCash") String realCash,
            @Field("status") int status, @Field("travelTime") int travelTime, @Field("waitedTime") int waitedTime);


    //更新信息上传
    @Multipart
    @POST("driver/api/rest/v4/up/updateUpload")
    Observable<EmResult<UploadLaterBan>> uploadUpdate(
            @Part MultipartBody.Part phoneModel, @Part MultipartBody.Part os, @Part MultipartBody.Part appCode,
            @Part MultipartBody.Part updateCode);


    /**
     * companyId is a primitive long and is always sent; a null fromSource is dropped.
     */
    @GET("weixin-mp/driver/extension/query/activity")
    Observable<TuiGuangQuerActivtyBean> queryActivity(@Query("fromSource") String fromSource, @Query("companyId") long companyId);
}
