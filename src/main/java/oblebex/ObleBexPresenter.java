/*
 * Runs a car-head photo flow against a remote API. upload sends an image for OCR, stores the
 * returned url and path in the obleBexImageUrl prefs and, for type "1", compares plates;
 * saveImageInfo stores the photo metadata in saveImages. submitUploadLater then reads both files
 * into one JSON record, so both must run first or the record carries empty strings and size 0. On
 * success it may report the order with an MD5 signature, and a failed report is kept in
 * noticeUploadedError. Every request subscribes on the io scheduler and observes on the Android
 * main thread.
 */
package oblebex;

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

import app.api.ApiClient;
import app.util.ToastUtils;
import app.prefs.PrefsCleaner;
import rx.schedulers.Schedulers;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;

/**
 * Acts as the ImageUploader itself and builds its own matcher. The caller supplies only the view
 * and the Context used to open every SharedPreferences file below.
 */
public class ObleBexPresenter implements ObleBexContract.ImageUploader{
    public static final String TAG = "ObleBexPresenter";
    // salt appended to the order id when signing the notice request
    public static String signKey = "YOUR_SIGN_KEY";
    public Context context;
    public ObleBexContract.ObleBexView view;
    public ObleBexContract.PlateNumberMatcher plateMatcher;

    public ObleBexPresenter(ObleBexContract.ObleBexView view,Context context){
        this.context = context;
        this.view = view;
        // Created here rather than passed in, so plate checks always use PlateNumberMatcherImpl's
        // exact string equality.
        this.plateMatcher = new PlateNumberMatcherImpl(context);
    }

    @Override
    public void upload(File imageFile,final String plateNumber,final String imageType){
        // Upload is switched off before the request starts, and none of the callbacks below switch
        // it back on.
        view.setUploadEnabled(false);
        if(imageFile.getPath()!= null){
            System.out.println("ObleBexPresenter file.getPath---> "+imageFile.getPath().toString());
            // Stores the local file path in the imagePath prefs before anything is sent, so it is
            // kept even if the request fails.
            saveImagePath(imageFile.getPath());
        }
        // The image goes as form field imageFile under its own file name with type image/jpg, and
        // the type code goes as a plain field.
        MultipartBody.Part file = MultipartBody.Part.createFormData("imageFile",imageFile.getName(), RequestBody.create(MediaType.get("image/jpg"), imageFile));
        MultipartBody.Part type = MultipartBody.Part.createFormData("imageType",imageType);
        // Because results are observed on the main thread, every view call in the callbacks runs
        // on the UI thread.
        ApiClient.getInstance().promoApi.uploadLicenseOcr(file, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult<LicenseOCR>>() {
                    @Override
                    public void onNext(EmResult<LicenseOCR> result) {
                        view.hideLoading();
                        if(result.getCode() == 0){
                            // Saved for every image type on code 0. carHeadPath is what
                            // submitUploadLater later sends as imgurl.
                            saveCarHeadImageUrl(result.getData().getImageUrl(),result.getData().getImagePath());
                            // Only type "1" is checked against the plate. For example, entered
                            // "AB123" against OCR "AB123" calls showPlateMatched, and against
                            // "AB128" calls showPlateMismatch. Both receive the OCR plate, not the
                            // entered one.
                            if(imageType.equals("1")){
                                if(!plateMatcher.matches(plateNumber,result.getData().getPlateNumber())){
                                    view.showPlateMismatch(result.getData().getPlateNumber());
                                }else{
                                    view.showPlateMatched(result.getData().getPlateNumber());
                                }
                            }
                        }else {
                            if(result.getCode() != 0){
                                // On a non-zero code nothing is saved and the server message is
                                // shown.
                                view.showError(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ObleBexPresenter","onError: "+e.getMessage());
                        view.hideLoading();
                        // A network failure stores nothing and only reports the failed upload.
                        view.onUploadFailed();

                    }

                    @Override
                    public void onCompleted() {
                        // hideLoading also runs here after onNext has already called it, so the
                        // view must tolerate repeated calls.
                        view.hideLoading();
                    }
                });
    }

    /**
     * The temp file name comes from System.currentTimeMillis(), so two calls in the same
     * millisecond return the same Uri. Only the parent directory is created, not the file.
     */
    public Uri createImageUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * Argument order matters: the machine plate goes first and the OCR plate second, as in upload.
     */
    public boolean matchesPlateNumber(String machinePlateNumber, String plateNumberFromOcr){
        return plateMatcher.matches(machinePlateNumber,plateNumberFromOcr);
    }

    /**
     * Builds a one-element JSON array, like [{"photoTime":...,"orderId":...}], from three sources:
     * the arguments, the saveImages prefs and carHeadPath from obleBexImageUrl. Missing keys fall
     * back to "" or 0, so the request is still sent with blank fields.
     */
    public void submitUploadLater(String orderId,String itemCode,String device,String deviceVersion) {
        // Declared final because the callback reads it. Its uploadLater key is written only by
        // markUploadLater.
        final SharedPreferences uploadLaterPrefs = context.getSharedPreferences("carheadLater", Context.MODE_PRIVATE);
        SharedPreferences saveImagesPrefs = context.getSharedPreferences("saveImages", Context.MODE_PRIVATE);
        SharedPreferences prefs = context.getSharedPreferences("obleBexImageUrl",Context.MODE_PRIVATE);
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("photoTime",saveImagesPrefs.getString("photoTime",""));
        jsonObject.addProperty("orderId",orderId);
        jsonObject.addProperty("itemCode",itemCode);
        jsonObject.addProperty("lat",saveImagesPrefs.getString("lat",""));
        jsonObject.addProperty("lng",saveImagesPrefs.getString("lng",""));
        jsonObject.addProperty("device",device);
        jsonObject.addProperty("driverId",saveImagesPrefs.getString("driverId",""));
        jsonObject.addProperty("deviceVersion",deviceVersion);
        jsonObject.addProperty("address",saveImagesPrefs.getString("address",""));
        jsonObject.addProperty("imgurl",prefs.getString("carHeadPath",""));
        jsonObject.addProperty("activityname",saveImagesPrefs.getString("activityname",""));
        jsonObject.addProperty("activityId",saveImagesPrefs.getString("activityId",""));
        // Read with getFloat because saveImageInfo stores size with putFloat.
        jsonObject.addProperty("size",saveImagesPrefs.getFloat("size",0));
        jsonArray.add(jsonObject);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), jsonArray.toString());
        ApiClient.getInstance().promoApi.uploadOrderImages(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult<UploadLaterBan>>() {
                    @Override
                    public void onNext(EmResult<UploadLaterBan> result) {
                        if(result.getCode() == 0){
                            System.out.println("ludong carheadLaterSP---> "+uploadLaterPrefs.getString("uploadLater","-1"));
                            // The default "-1" means only an explicit "1" set by markUploadLater
                            // triggers the notice report.
                            if(uploadLaterPrefs.getString("uploadLater","-1").equals("1")){
                                reportNoticeUploaded(orderId);
                            }
                            // The flag is read and the report started before
                            // PrefsCleaner.clearPrefs runs and before the view hears of success.
                            PrefsCleaner.clearPrefs(context);
                            view.onSubmitSuccess();
                        }else {
                            if(result.getCode() != 0){
                                // This branch clears no prefs, so a repeated call resends the same
                                // stored metadata.
                                view.onSubmitFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error is logged and reported to the view, like a non-zero code.
                        Log.d("ObleBexPresenter",e.getMessage());
                        view.onSubmitFailed();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Signs the request as md5s("orderId" + orderId + signKey); for orderId "42" the hashed text
     * is "orderId42" followed by the key. A non-zero code or a network error stores the signature
     * and id, and code 0 wipes that record.
     */
    public void reportNoticeUploaded(final String orderId){
        System.out.println("ludong noticeUploaded--->");
        final String sign1 = Md5.md5s("orderId" + orderId + signKey);
        ApiClient.getInstance().promoApi.getUploadedImages(sign1,orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectCarCheck>() {
                    @Override
                    public void onNext(SelectCarCheck result) {
                        System.out.println("ObleBexPresenter--->SUCCESS: "+result.getMessage());
                        if(result.getCode() != 0){
                            persistNoticeError(sign1,orderId);
                        }else {
                            SharedPreferences.Editor editor = context.getSharedPreferences("noticeUploadedError",Context.MODE_PRIVATE).edit();
                            // clear() empties the whole noticeUploadedError file, including an
                            // entry saved for a different order.
                            editor.clear();
                            editor.apply();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("ObleBexPresenter--->Error: "+e.getMessage());
                        persistNoticeError(sign1,orderId);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Keeps only one pending failure: a later failure for another order overwrites md5Date and
     * orderId. apply writes asynchronously.
     */
    private void persistNoticeError(String sign1,String orderId){
        SharedPreferences.Editor editor = context.getSharedPreferences("noticeUploadedError",Context.MODE_PRIVATE).edit();
        editor.putString("md5Date",sign1);
        editor.putString("orderId",orderId);
        editor.apply();
    }

    /**
     * carhead holds the returned url and carHeadPath the server path. The file is written with
     * commit, so the values are on disk before upload's callback continues.
     */
    public void saveCarHeadImageUrl(String carhead,String carHeadPath){
        SharedPreferences.Editor editor = context.getSharedPreferences("obleBexImageUrl",Context.MODE_PRIVATE).edit();
        editor.putString("carhead",carhead);
        editor.putString("carHeadPath",carHeadPath);
        editor.commit();
    }

    /**
     * Only the most recent local path is kept, since each call overwrites the same key.
     */
    public void saveImagePath(String path){
        SharedPreferences.Editor editor = context.getSharedPreferences("imagePath",Context.MODE_PRIVATE).edit();
        editor.putString("imagePath",path);
        editor.commit();
    }

    public void saveUploadPlateNumberType(String type){
        // Shares the obleBexImageUrl file with the OCR result keys carhead and carHeadPath.
        SharedPreferences.Editor editors = context.getSharedPreferences("obleBexImageUrl",Context.MODE_PRIVATE).edit();
        editors.putString("uploadPlateNumberType",type);
        editors.apply();
    }

    /**
     * Writes every saveImages key that submitUploadLater reads. size is stored as a float to match
     * the getFloat read there.
     */
    public void saveImageInfo(String photoTime,String activityId,String lat,String lng,String address,String driverId,String activityname,float size){
        SharedPreferences.Editor editor = context.getSharedPreferences("saveImages",Context.MODE_PRIVATE).edit();
        editor.putString("photoTime",photoTime);
        editor.putString("activityId",activityId);
        editor.putString("lat",lat);
        editor.putString("lng",lng);
        editor.putString("address",address);
        editor.putString("driverId",driverId);
        editor.putString("activityname",activityname);
        editor.putFloat("size",size);
        editor.commit();
    }

    public void checkCarbodyOpen(final String activityId, final String sign){
        Log.d(TAG,"activityId---> "+activityId);
        Log.d(TAG,"sign---> "+sign);
        // Upload stays disabled until the view reacts to setCarbodyOpen. A non-zero code hides
        // loading and shows the message.
        view.setUploadEnabled(false);
        ApiClient.getInstance().promoApi.getQualityConfig(sign,activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SelectCarCheck>() {
                    @Override
                    public void onNext(SelectCarCheck result) {
                        view.hideLoading();
                        if(result.getCode() == 0){
                            // Only the exact strings "1" or "1.0" count as open; any other value,
                            // such as "0" or "", reports closed.
                            if(result.getData().getCarbodyOpen().equals("1")||result.getData().getCarbodyOpen().equals("1.0")){
                                view.hideLoading();
                                view.setCarbodyOpen(true);
                            }else {
                                view.hideLoading();
                                view.setCarbodyOpen(false);
                            }
                        }else {
                            view.showError(result.getMessage());
                        }
                    }
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG,"selectByActivity--->onError "+e.getMessage());
                        view.hideLoading();
                        // On a network error this shows a toast through
                        // app.util.ApiClient.errorMessage instead of a view callback, and
                        // setCarbodyOpen is not called.
                        ToastUtils.show(app.util.ApiClient.errorMessage(context,-100));
                    }
                });
    }

    public void updateUpload(String orderIdString, final String uploadStateString, String qualityControlProject, final String uploadPlateNumberType){
        final MultipartBody.Part orderId = MultipartBody.Part.createFormData("orderId",orderIdString);
        final MultipartBody.Part uploadState = MultipartBody.Part.createFormData("uploadState",uploadStateString);
        MultipartBody.Part uploadBinding = MultipartBody.Part.createFormData("qualityControlProject",qualityControlProject);
        MultipartBody.Part uploadPlateNumber = MultipartBody.Part.createFormData("uploadPlateNumberType",uploadPlateNumberType);
        ApiClient.getInstance().extensionApi.uploadUpdate(orderId,uploadState,uploadBinding,uploadPlateNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult<UploadLaterBan>>() {
                    @Override
                    public void onNext(EmResult<UploadLaterBan> result) {
                        // Only a non-zero code reaches the view. A code of 0 does nothing whatever
                        // the state is: code 0 with state "1" falls into the else branch, whose
                        // check is false.
                        if(result.getCode() == 0 && uploadStateString.equals("0")){
                        }else {
                            if(result.getCode() != 0){
                                view.onSubmitFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, and the view gets no callback.
                        Log.d("carHead","updateUpload Error---> "+e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Sets the "1" flag that submitUploadLater checks before calling reportNoticeUploaded.
     */
    public void markUploadLater(){
        SharedPreferences.Editor editor = context.getSharedPreferences("carheadLater",Context.MODE_PRIVATE).edit();
        editor.putString("uploadLater","1");
        editor.commit();
    }

}
