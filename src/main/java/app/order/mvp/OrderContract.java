/*
 * Groups the three roles of the employ application screen as nested interfaces. The view shows
 * results and owns the subscription manager, the presenter turns user actions into requests, and
 * the repository returns Observables for those requests. DriverPresenterImpl and
 * DriverRepositoryImpl implement the presenter and the repository.
 */
package app.order.mvp;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;

import java.util.List;

import base.BasePresenter;

import androidx.appcompat.app.AlertDialog;

import rx.Observable;

import okhttp3.MultipartBody;

public interface OrderContract {
    /**
     * Implemented by the screen; of these, DriverPresenterImpl calls only showCarTypes,
     * onApplyResult and getRxManager.
     */
    interface DriverView{
        void showLoading();
        void showCarTypes(List<ZCAndPTType> zcAndPTTypes);
        void showToast(String msg);
        void hideLoading();
        void finishPage();
        void onApplyResult(boolean success);

        /**
         * Returns the BasePresenter whose add() receives each subscription the presenter starts.
         */
        BasePresenter getRxManager();

        void showDialog(AlertDialog phoneDialog);
    }

    /**
     * submitEmployApply takes plain strings and file paths; turning them into multipart parts
     * happens in the implementation.
     */
    interface DriverPresenter{
        void loadCompanyId(double lat,double lng);

        void loadCarTypes(Long companyId);

        void openPhotoPicker(int aspectX, int aspectY);

        void submitEmployApply(String realName, String phone, String recommandPhone,
                               String photoPath, String certificationPhotoPath,
                               String  yingyezhizhaoPhotoPath,String ciyingyezhizhaoPhotoPath,
                               String type, String desc, String suozaidi);
        void openServiceAgreement(double lat,double lng);
    }

    /**
     * Works on ready-made MultipartBody.Part values, where image parts may be null when no file
     * was chosen or the type does not call for them.
     */
    interface DriverRepository{
        Observable<Long> getCompanyId(double lat, double lng);

        Observable<List<ZCAndPTType>> queryCarTypes(Long companyId);

        Observable<Object> employApply(MultipartBody.Part realName, MultipartBody.Part phone, MultipartBody.Part recommandPhone,
                                       MultipartBody.Part photo, MultipartBody.Part certification,
                                       MultipartBody.Part yingyezhizhaoPhoto, MultipartBody.Part ciyingyezhizhaoPhoto,
                                       MultipartBody.Part type, MultipartBody.Part typedesc, MultipartBody.Part suozaidi);
    }

}
