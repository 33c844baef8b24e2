/*
 * Presenter for a screen that submits an employ application. It looks up a company for a location
 * and then its type list, opens a single-image picker with cropping, uploads the application as
 * multipart form parts, and opens the service agreement page in a WebBrowserActivity. Each network
 * call goes through the DriverRepositoryImpl created in the constructor, and the resulting
 * subscription is handed to view.getRxManager(). Results come back to the view through
 * showCarTypes and onApplyResult.
 */
package app.order.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.view.WebBrowserActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import app.config.AppConfig;
import app.config.KeyConstants;

import app.util.PictureImageEngine;
import app.util.StringUtils2;

import java.io.File;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class DriverPresenterImpl implements OrderContract.DriverPresenter {
    public OrderContract.DriverView view;
    public Context context;
    /**
     * All three fields are public and non-final; the constructor sets them, and repository is
     * always a DriverRepositoryImpl built from the same context.
     */
    public OrderContract.DriverRepository repository;

    /**
     * context serves the repository, each MySubscriber, string lookup and startActivity;
     * openPhotoPicker additionally needs it to be an Activity.
     */
    public DriverPresenterImpl(OrderContract.DriverView view,Context context) {
        this.view = view;
        this.context = context;
        repository = new DriverRepositoryImpl(context);
    }

    /**
     * Chains two requests: first the company id for lat/lng, then loadCarTypes with that id. The
     * second request runs only when SettingInfo.findOne() reports paotui and the id is not 0;
     * otherwise nothing further happens and the view is not told.
     */
    @Override
    public void loadCompanyId(double lat, double lng) {
        view.getRxManager().add(repository.getCompanyId(lat,lng)
                .subscribe(new MySubscriber<Long>(context, true, false, aLong -> {
                // The setting is read when the response arrives, not when the request starts, so a
                // change made while the request was in flight is taken into account.
                SettingInfo info = SettingInfo.findOne();
                if (info.paotui) {
                    // A company id of 0 is treated as "no company" and stops the chain.
                    if (aLong != 0) {
                        loadCarTypes(aLong);
                    }
                }
        })));
    }

    @Override
    public void loadCarTypes(Long companyId) {
        view.getRxManager().add(repository.queryCarTypes(companyId)
                .subscribe(new MySubscriber<List<ZCAndPTType>>(context, true, false, zcAndPTTypes -> {
                for (ZCAndPTType zcAndPTType : zcAndPTTypes) {
                    zcAndPTType.typepicture = "http://" + zcAndPTType.typepicture;
                }
                view.showCarTypes(zcAndPTTypes);
        })));
    }

    @Override
    public void openPhotoPicker(int aspectX, int aspectY) {
        // context must be an Activity or the cast throws ClassCastException. PictureSelector
        // returns the single cropped image to that Activity's onActivityResult with request code
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create((Activity)context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.getInstance())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)
                .withAspectRatio(aspectX, aspectY)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .isOpenClickSound(false)
                .isPreviewEggs(false)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);// 选图请求码
    }

    /**
     * Builds up to four image parts and six text parts and posts them in one request. The view
     * gets onApplyResult(true) on onNext, and onApplyResult(false) on onError.
     */
    @Override
    public void submitEmployApply(String realName, String phone, String recommandPhone,
                                  String photoPath, String certificationPhotoPath,
                                  String yingyezhizhaoPhotoPath,String ciyingyezhizhaoPhotoPath,
                                  String type, String desc, String suozaidi) {
        // Each image part is built only when its path is non-blank; otherwise null is passed in
        // its place. OkHttp reads the file when the body is written, not here.
        MultipartBody.Part photo = StringUtils2.notBlank(photoPath)?
                MultipartBody.Part.createFormData("photoFile", "photoFile.png",
                        RequestBody.create(MediaType.get("image/png"),
                                new File(photoPath))):null;
        MultipartBody.Part certification = StringUtils2.notBlank(certificationPhotoPath) ?
                MultipartBody.Part.createFormData("idCardPhotoFile", "idCardPhotoFile.png",
                        RequestBody.create(MediaType.get("image/png"),
                                new File(certificationPhotoPath))):null;
        // The license part needs both a non-blank path and a type containing zhuanche, freight,
        // daijia or zhuanxian; the travel part below drops daijia from that list. For example,
        // type "daijia" sends the license but not the travel file, "freight" sends both, and
        // "paotui" sends neither. type is read only when the path is non-blank, because && stops
        // evaluating first.
        MultipartBody.Part yingyezhizhao = StringUtils2.notBlank(yingyezhizhaoPhotoPath) && (type.contains("zhuanche") || type.contains("freight")
                || type.contains("daijia") || type.contains("zhuanxian")) ?
                MultipartBody.Part.createFormData("licenseFile", "licenseFile.png",
                        RequestBody.create(MediaType.get("image/png"),
                                new File(yingyezhizhaoPhotoPath))):null;
        MultipartBody.Part ciyingyezhizhao = StringUtils2.notBlank(ciyingyezhizhaoPhotoPath) &&
                (type.contains("zhuanche") || type.contains("freight") || type.contains("zhuanxian")) ?
                MultipartBody.Part.createFormData("travelFile", "travelFile.png",
                        RequestBody.create(MediaType.get("image/png"),
                                new File(ciyingyezhizhaoPhotoPath))):null;
        // The text parts are always sent, one per argument, under the server's keys:
        // recommandPhone as introducer, type as jobType, desc as detailedJobType and suozaidi as
        // emergency.
        MultipartBody.Part part1 = MultipartBody.Part.createFormData("realName",realName);
        MultipartBody.Part part2 = MultipartBody.Part.createFormData("phone",phone);
        MultipartBody.Part part3 = MultipartBody.Part.createFormData("introducer",recommandPhone);
        MultipartBody.Part part4 = MultipartBody.Part.createFormData("jobType",type);
        MultipartBody.Part part5 = MultipartBody.Part.createFormData("detailedJobType",desc);
        MultipartBody.Part part6 = MultipartBody.Part.createFormData("emergency",suozaidi);
        // The argument order must match DriverRepository.employApply: name, phone and introducer
        // first, then the four image parts, then job type, description and emergency.
        view.getRxManager().add(repository.employApply(part1,part2,part3,photo,certification,
                yingyezhizhao,ciyingyezhizhao,
                part4,part5,part6).subscribe(new MySubscriber<Object>(context,true,false,new HaveErrSubscriberListener<Object>() {
            @Override
            public void onError(int code) {
                view.onApplyResult(false);
            }

            @Override
            public void onNext(Object o) {
                view.onApplyResult(true);
            }
        })));
    }

    @Override
    public void openServiceAgreement(double lat,double lng) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("title", context.getString(R.string.fuwuxieyi));
        StringBuilder stringBuilder = new StringBuilder();
        String urlString = KeyConstants.AGREEMENT_URL;
        stringBuilder.append(urlString);
        if (StringUtils2.notBlank("")) {
            stringBuilder.append("acKey=&");
        }
        stringBuilder.append("longitude=" + lng + "&latitude=" + lat);
        // isLogin defaults to false, so employToken is appended only after that preference has
        // been stored as true, and DriverApp's driver info must be present at that point.
        if (AppConfig.getInstance().getPreferences().getBoolean("isLogin",false)) {
            stringBuilder.append("&employToken=" + DriverApp.getInstance().getDriverInfo().employToken);
        }
        intent.putExtra("url", stringBuilder.toString());
        context.startActivity(intent);
    }
}
