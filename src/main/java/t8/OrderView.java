/*
 * Presenter for collecting car details on an order. uploadCarImage sends a photo with its image
 * type for plate recognition; on success it stores the returned image address in pictureUrl and
 * passes the plate to the view. submitCarInfo later sends the form fields together with that
 * stored pictureUrl, so the photo upload has to succeed before submitting if the image address is
 * to be sent. Both calls show loading at the start and dismiss it on every outcome.
 */
package t8;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LicenseOCR;

import java.io.File;

import app.api.ApiClient;
import app.util.StringUtils2;
import app.util.ToastUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆信息采集的 Presenter：上传车辆照片识别车牌，提交车辆信息
 */
public class OrderView {
    public Context context;
    public PlyContract.View view;
    /** 识别时上传的照片地址，随车辆信息一起提交 */
    public String pictureUrl = "";

    public OrderView(Context context, PlyContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Names the file from the current milliseconds under temp on external storage and creates the
     * folder if it is missing; the file itself is not created, only its Uri returned.
     */
    public Uri createImageUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    public void uploadCarImage(File file, String authCode, String imgType) {
        view.showLoading(true);
        // Two multipart parts: imageFile carries the photo under its own file name as image/jpg,
        // and imageType carries imgType.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("imageFile", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        MultipartBody.Part typePart = MultipartBody.Part.createFormData("imageType", imgType);
        ApiClient.getInstance().extensionApi.uploadLicenseOcr(filePart, typePart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult<LicenseOCR>>() {
                    @Override
                    public void onNext(EmResult<LicenseOCR> result) {
                        view.dismissLoading();
                        // Success needs code 0 and a non-blank plate; otherwise pictureUrl keeps
                        // its earlier value and the view shows the failure.
                        if (result.getCode() == 0 && StringUtils2.notBlank(result.getData().getPlateNumber())) {
                            pictureUrl = result.getData().getImageUrl();
                            view.onCarNumberRecognized(result.getData().getPlateNumber());
                        } else {
                            view.showCarNumberFail();
                        }
                        // Runs on both branches, so the commit button follows the new result.
                        view.refreshCommitButton();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("OrderView", "uploadCarImage onError: " + e.getMessage());
                        view.dismissLoading();
                        view.showCarNumberFail();
                        view.refreshCommitButton();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public void submitCarInfo(String orderId, String plateNumber, int gear, String brand, String carModel, int userSex,
                              int mileIsTrue, int plateUploadType, String driverId) {
        view.showLoading(true);
        ApiClient.getInstance().extensionApi.uploadCarInfo(orderId, plateNumber, gear, brand, carModel, userSex, mileIsTrue,
                        plateUploadType, pictureUrl, driverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmResult>() {
                    @Override
                    public void onNext(EmResult result) {
                        view.dismissLoading();
                        // Only code 0 clears the order and leaves; any other code shows the server
                        // message, or the app's text for that code when the message is blank.
                        if (result.getCode() == 0) {
                            view.clearOrderAndExit();
                        } else {
                            ToastUtils.show(StringUtils2.notBlank(result.getMessage()) ? result.getMessage()
                                    : app.util.ApiClient.errorMessage(context, result.getCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoading();
                        // Transport errors use the same -100 code as ActionPresenter's failures.
                        ToastUtils.show(app.util.ApiClient.errorMessage(context, -100));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
