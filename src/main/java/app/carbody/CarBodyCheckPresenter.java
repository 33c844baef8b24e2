/*
 * Drives the car body photo check, using SharedPreferences as the shared state between separate
 * calls. uploadImage sends one side photo as multipart and, on success, stores the returned URL
 * and path per side. saveCheckInfo stores that side's metadata. uploadLater reads those stores
 * into head, left and right JSON items and posts them as one array; absent values go out as "" and
 * 0. After a successful post, when a deferred-upload flag is "1", checkUploadedOrder asks the
 * server about the order and records or clears a failure notice. Every request runs on the IO
 * scheduler and reports back on the main thread.
 */
package app.carbody;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.baidu.mapframework.commonlib.utils.Md5;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LicenseOCR;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarCheck;
import com.taltanix.daijia.driver.cheyoudaijia.bean.UploadLaterBan;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

import rx.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api.ApiClient;
import app.prefs.PrefsCleaner;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CarBodyCheckPresenter implements CarBodyCheckContract.UploadListener {

    /**
     * Log tag for the upload error paths in uploadImage and uploadLater.
     */
    public static final String TAG = "CarBodyCheckPresenter";
    public CarBodyCheckContract.CheckModel model;
    /**
     * Receives showImageUploaded, showSuccess and showError; every call arrives on the main thread
     * because each request uses observeOn(AndroidSchedulers.mainThread()).
     */
    public CarBodyCheckContract.CarBodyCheckView view;
    /**
     * Source of every SharedPreferences file this presenter reads and writes.
     */
    public Context context;
    /**
     * Appended after the order id when checkUploadedOrder builds its signature; because it is
     * static, all presenter instances share one value.
     */
    public static String signKey = "YOUR_SIGN_KEY";                    //签名秘钥

    public boolean isUploading = false;

    public CarBodyCheckPresenter(CarBodyCheckContract.CarBodyCheckView mView, Context mContext) {
        this.context = mContext;
        this.view = mView;
        model = new CarBodyCheckModel(mContext);
    }

    /**
     * 保存检查失败时的签名和订单号
     */
    private void writeNotice(String md5Date, String orderId){
        // Overwrites the single md5Date/orderId pair in "noticeUploadedError", so only the latest
        // failed check is kept; apply() writes to disk asynchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("md5Date",  md5Date);
        edit.putString("orderId",  orderId);
        edit.apply();
    }

    @Override
    public void uploadImage(final boolean isLeft, final File file, String activityname) {
        // The local path is stored before the request starts, so it is kept even when the upload
        // later fails.
        saveImagePath(isLeft,file.getPath());
        // The whole file is sent as part "imageFile" labelled image/jpg whatever its real format,
        // and "imageType" is always "0".
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                "imageFile", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        MultipartBody.Part typePart = MultipartBody.Part.createFormData("imageType", "0");
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks below touch the view.
        ApiClient.getInstance().promoApi.uploadLicenseOcr(filePart,typePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult<LicenseOCR>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures reach the view as showError, the same as a
                        // non-zero server code, and nothing is stored for this side.
                        Log.d(TAG, "onError: "+e.toString());
                        view.showError();
                    }

                    @Override
                    public void onNext(EmResult<LicenseOCR> stringEmResult) {
                        // Code 0 requires getData() to be non-null. The view is told before the
                        // URL is stored. Any other code shows the error.
                        if (stringEmResult.getCode() == 0) {
                            view.showImageUploaded();
                            // isLeft selects the key pair in "carBodyCheckImageUrl"; the stored
                            // imagePath is what buildLeftJson or buildRightJson later sends as
                            // imgurl.
                            if (isLeft) {
                                saveLeftImageUrl(stringEmResult.getData().getImageUrl(),stringEmResult.getData().getImagePath());
                            } else {
                                saveRightImageUrl(stringEmResult.getData().getImageUrl(),stringEmResult.getData().getImagePath());
                            }
                        } else if (stringEmResult.getCode() != 0) {
                            view.showError();
                        }
                    }
                });
    }

    /**
     * 上传车头图片时的Json
     * @return uploadLater head Json
     */
    public JsonObject buildHeadJson(String orderId, String device, String deviceVersion) {
        // The head item takes its metadata from "saveImages" and its imgurl from key carHeadPath
        // in "obleBexImageUrl"; this class never writes either of them. Missing string keys yield
        // "", and a missing size yields 0.
        JsonObject obj = new JsonObject();
        SharedPreferences headImages = context.getSharedPreferences("saveImages", Context.MODE_PRIVATE);
        SharedPreferences imageUrl = context.getSharedPreferences("obleBexImageUrl", Context.MODE_PRIVATE);
        obj.addProperty("photoTime", headImages.getString("photoTime", ""));
        obj.addProperty("orderId", orderId);
        obj.addProperty("itemCode", "carhead");
        obj.addProperty("lat", headImages.getString("lat", ""));
        obj.addProperty("lng", headImages.getString("lng", ""));
        obj.addProperty("device", device);
        obj.addProperty("driverId", headImages.getString("driverId",""));
        obj.addProperty("deviceVersion", deviceVersion);
        obj.addProperty("address", headImages.getString("address",""));
        obj.addProperty("imgurl", imageUrl.getString("carHeadPath",""));
        obj.addProperty("activityname", headImages.getString("activityname", ""));
        obj.addProperty("activityId", headImages.getString("activityId", ""));
        obj.addProperty("size", headImages.getFloat("size",0));
        return obj;
    }

    /**
     * 上传车身左侧时的Json
     * @return uploadLater left Json
     */
    public JsonObject buildLeftJson (String orderId, String device, String deviceVersion) {
        // Metadata comes from "saveLeftImages", written by saveCheckInfo(true, ...). imgurl comes
        // from carbodyleftPath, which saveLeftImageUrl sets only after a successful upload, so it
        // is "" until then.
        JsonObject obj = new JsonObject();
        SharedPreferences leftImages = context.getSharedPreferences("saveLeftImages", Context.MODE_PRIVATE);
        SharedPreferences imageUrl_left = context.getSharedPreferences("carBodyCheckImageUrl", Context.MODE_PRIVATE);
        obj.addProperty("photoTime", leftImages.getString("photoTime", ""));
        obj.addProperty("orderId", orderId);
        obj.addProperty("itemCode", "carbodyleft");
        obj.addProperty("lat", leftImages.getString("lat", ""));
        obj.addProperty("lng", leftImages.getString("lng", ""));
        obj.addProperty("device", device);
        obj.addProperty("driverId", leftImages.getString("driverId",""));
        obj.addProperty("deviceVersion", deviceVersion);
        obj.addProperty("address", leftImages.getString("address",""));
        obj.addProperty("imgurl", imageUrl_left.getString("carbodyleftPath",""));
        obj.addProperty("activityname", leftImages.getString("activityname", ""));
        obj.addProperty("activityId", leftImages.getString("activityId", ""));
        obj.addProperty("size", leftImages.getFloat("size",0));
        return obj;
    }

    /**
     * 上传车身右侧时的Json
     * @return uploadLater right Json
     */
    public JsonObject buildRightJson (String orderId, String device, String deviceVersion) {
        // Mirror of buildLeftJson for the right side: metadata from "saveRightImages" and imgurl
        // from carbodyrightPath.
        JsonObject obj = new JsonObject();
        SharedPreferences rightImages = context.getSharedPreferences("saveRightImages", Context.MODE_PRIVATE);
        SharedPreferences imageUrl_right = context.getSharedPreferences("carBodyCheckImageUrl", Context.MODE_PRIVATE);
        obj.addProperty("photoTime", rightImages.getString("photoTime", ""));
        obj.addProperty("orderId", orderId);
        obj.addProperty("itemCode", "carbodyright");
        obj.addProperty("lat", rightImages.getString("lat", ""));
        obj.addProperty("lng", rightImages.getString("lng", ""));
        obj.addProperty("device", device);
        obj.addProperty("driverId", rightImages.getString("driverId",""));
        obj.addProperty("deviceVersion", deviceVersion);
        obj.addProperty("address", rightImages.getString("address",""));
        obj.addProperty("imgurl", imageUrl_right.getString("carbodyrightPath",""));
        obj.addProperty("activityname", rightImages.getString("activityname", ""));
        obj.addProperty("activityId", rightImages.getString("activityId", ""));
        obj.addProperty("size", rightImages.getFloat("size",0));
        return obj;
    }

    /**
     * 生成绝对路径下的临时图片
     *
     * @return 临时图片path
     */
    public Uri createTempImageUri() {
        // The file is named after System.currentTimeMillis(), so two calls within the same
        // millisecond return the same Uri.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        // Only the parent directory is created, and the result of mkdirs is ignored; the image
        // file itself is not created here, only its Uri is returned for another writer to fill.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * 上传Json数据
     * @param orderId 订单号
     */
    public void uploadLater(String orderId, String device, String deviceVersion) {
        // Both deferred-upload flags are read inside onNext, after the post succeeds, so they are
        // captured as final for the anonymous observer.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("carheadLater", Context.MODE_PRIVATE);
        final SharedPreferences sharedPreferences2 = context.getSharedPreferences("carbodyLater", Context.MODE_PRIVATE);
        // 实例化
        final JsonArray jsonArray = new JsonArray();
        // The array always holds exactly three items, in the order head, left, right.
        jsonArray.add(buildHeadJson(orderId, device, deviceVersion));
        jsonArray.add(buildLeftJson(orderId, device, deviceVersion));
        jsonArray.add(buildRightJson(orderId, device, deviceVersion));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonArray.toString());

        ApiClient.getInstance().promoApi.uploadOrderImages(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult<UploadLaterBan>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e);
                        view.showError();
                    }

                    @Override
                    public void onNext(EmResult<UploadLaterBan> uploadLaterBanEmResult) {
                        // Only code 0 counts as success; any other code shows the error and leaves
                        // local data untouched.
                        if(uploadLaterBanEmResult.getCode() == 0){
                            //补传时检查订单的上传结果
                            if(sharedPreferences.getString("uploadLater", "-1").equals("1")
                                    ||sharedPreferences2.getString("uploadlaterBody", "-1").equals("1")){
                                checkUploadedOrder(orderId);
                            }
                            // checkUploadedOrder needs only the captured orderId, so its pending
                            // request does not depend on what PrefsCleaner.clearPrefs does next.
                            // The view is told of success without waiting for that check.
                            PrefsCleaner.clearPrefs(context);
                            view.showSuccess();
                        }else if(uploadLaterBanEmResult.getCode() != 0){
                            view.showError();
                        }

                    }
                });
    }

    /**
     * 上传成功后检测本地数据是否和服务器数据上传相吻合
     * @param orderId 订单号
     */
    public void checkUploadedOrder(final String orderId){
        // The signature input is the literal "orderId", then the id, then signKey. For example,
        // order "123" gives "orderId123" followed by the key, which is then passed through
        // Md5.md5s. The result is sent together with the plain order id.
        final String md5Date = Md5.md5s("orderId"+orderId+signKey);
        ApiClient.getInstance().promoApi.getUploadedImages(md5Date, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectCarCheck>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure is treated like a non-zero code: the signature and
                        // order are saved through writeNotice.
                        System.out.println("CarBodyCheckPresenter--->Error: " + e.getMessage());
                        //保存失败时的签名和订单号
                        writeNotice(md5Date, orderId);
                    }

                    @Override
                    public void onNext(SelectCarCheck selectCarCheck) {
                        System.out.println("CarBodyCheckPresenter--->SUCCESS: " + selectCarCheck.getMessage());
                        // A non-zero code records the notice. Code 0 clears the whole
                        // "noticeUploadedError" file, which also drops a pair saved earlier for
                        // any other order.
                        if (selectCarCheck.getCode() != 0){
                            writeNotice(md5Date, orderId);
                        }else if (selectCarCheck.getCode() == 0){
                            SharedPreferences shared = context.getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = shared.edit();
                            edit.clear();
                            edit.apply();
                        }
                    }
                });
    }


    /** 保存左右标示
     * @param isLeft 是否为左侧
     * @param imagePath 图片路径
     */
    public void saveImagePath(boolean isLeft ,String imagePath){
        // isLeft chooses the file "leftImagePath" or "rightImagePath", each holding one key of the
        // same name. commit() writes synchronously on the calling thread, which is the thread that
        // calls uploadImage.
        if(isLeft){
            SharedPreferences sharedPreferences =  context.getSharedPreferences("leftImagePath", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("leftImagePath", imagePath);
            edit.commit();
        }else {
            SharedPreferences sharedPreferences =  context.getSharedPreferences("rightImagePath", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("rightImagePath", imagePath);
            edit.commit();
        }
    }
    /** 保存左侧imageUrl
     * @param imageUrl imageUrl
     * @param imagePath flieName
     */
    public void saveLeftImageUrl(String imageUrl, String imagePath){
        // carbodyleft holds the server URL and carbodyleftPath holds the returned path; only the
        // path is read back, by buildLeftJson.
        SharedPreferences sharedPreferences =  context.getSharedPreferences("carBodyCheckImageUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("carbodyleft", imageUrl);
        edit.putString("carbodyleftPath", imagePath);
        edit.commit();
    }
    /** 保存右侧imageUrl
     * @param imageUrl imageUrl
     * @param imagePath flieName
     */
    public void saveRightImageUrl(String imageUrl, String imagePath){
        SharedPreferences sharedPreferences =  context.getSharedPreferences("carBodyCheckImageUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("carbodyright", imageUrl);
        edit.putString("carbodyrightPath", imagePath);
        edit.commit();
    }
    /**
     * 保存与上传数据
     * @param date 拍摄时间
     */
    public void saveCheckInfo(boolean isLeft, String date, String activityId, String lat, String lng, String address, String driverId, String activityName, float size){
        // Uses the same key names that buildLeftJson and buildRightJson read, and overwrites any
        // earlier values for that side. The left branch writes with commit(), synchronously; the
        // right branch writes with apply(), asynchronously.
        if(isLeft){
            SharedPreferences sharedPreferences = context.getSharedPreferences("saveLeftImages", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("photoTime", date);
            edit.putString("activityId", activityId);
            edit.putString("lat", lat);
            edit.putString("lng", lng);
            edit.putString("address", address);
            edit.putString("driverId", driverId);
            edit.putString("activityname", activityName);
            edit.putFloat("size",size);
            edit.commit();
        }else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("saveRightImages", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit1 = sharedPreferences.edit();
            edit1.putString("photoTime", date);
            edit1.putString("activityId", activityId);
            edit1.putString("lat", lat);
            edit1.putString("lng", lng);
            edit1.putString("address", address);
            edit1.putString("driverId", driverId);
            edit1.putString("activityname", activityName);
            edit1.putFloat("size",size);
            edit1.apply();
        }
    }

    /**
     * 更新订单拍照状态
     * @param orderId   订单编号
     * @param uploadState 补传状态，"0" 时成功后清除本地数据
     * @param qualityControlProject 质检项目
     */
    public void updateUploadState(String orderId, final String uploadState, String qualityControlProject){
        // The plate recognition type comes from "obleBexImageUrl" and defaults to "0" when the key
        // is absent.
        String string = context.getSharedPreferences("obleBexImageUrl", Context.MODE_PRIVATE).getString("uploadPlateNumberType", "0");
        // 实例化
        MultipartBody.Part orderIdPart = MultipartBody.Part.createFormData("orderId", orderId);                            //订单号
        MultipartBody.Part uploadStatePart = MultipartBody.Part.createFormData("uploadState", uploadState);              //补传状态
        MultipartBody.Part qualityControlProjectPart = MultipartBody.Part.createFormData("qualityControlProject", qualityControlProject);
        MultipartBody.Part plateType = MultipartBody.Part.createFormData("uploadPlateNumberType", string);  // 车牌识别类型
        // This request goes through qualityApi, whereas the image and order uploads use promoApi.
        ApiClient.getInstance().qualityApi.uploadUpdate(orderIdPart, uploadStatePart, qualityControlProjectPart, plateType )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult<UploadLaterBan>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view is not notified and local data stays.
                        Log.d("carBody","updateUpload Error : "+e.getMessage());
                    }

                    @Override
                    public void onNext(EmResult<UploadLaterBan> uploadLaterBanEmResult) {
                        Log.d("carBody","uploadLaterBanEmResult.message = "+uploadLaterBanEmResult.getMessage());
                        // Local data is cleared only when the server returns 0 and uploadState is
                        // "0". For example, code 0 with uploadState "1" keeps everything.
                        // "0".equals also tolerates a null uploadState without throwing.
                        if(uploadLaterBanEmResult.getCode() == 0 && "0".equals(uploadState)){
                            PrefsCleaner.clearPrefs(context);
                        }
                    }
                });
    }

    /** 标记车身补传状态
     */
    public void markUploadLater(){
        // Sets the flag that uploadLater compares with "1" to decide whether to run
        // checkUploadedOrder after a successful post.
        SharedPreferences sharedPreferences = context.getSharedPreferences("carbodyLater", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("uploadlaterBody", "1");
        edit.commit();
    }
}
