package app.order.mvp;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;

import java.util.List;

import app.base.BasePresenter;

import app.dialog.ConfirmDialog;

import mk.h_2;

import uj.y_2;

/**
 * MVP contract for the driver apply screen. The presenter drives the view and fetches data through
 * the repository.
 */
public interface OrderContract {
    interface DriverView{
        void showLoading();
        void showCarTypes(List<ZCAndPTType> zcAndPTTypes);
        void showToast(String msg);
        void hideLoading();
        void finishPage();
        void onApplyResult(boolean success);

        BasePresenter getRxManager();

        void showDialog(ConfirmDialog phoneDialog);
    }

    interface DriverPresenter{
        void loadCompanyId(double lat,double lng);

        void loadCarTypes(Long companyId);

        /**
         * The two ints are the crop aspect ratio, x then y, as DriverPresenterImpl uses them.
         */
        void openPhotoPicker(int i, int i1);

        /**
         * Photo paths may be blank; a blank path means that image is not attached.
         */
        void submitEmployApply(String realName, String phone, String recommandPhone,
                               String photoPath, String certificationPhotoPath,
                               String  yingyezhizhaoPhotoPath,String ciyingyezhizhaoPhotoPath,
                               String type, String desc, String suozaidi);
        void openServiceAgreement(double lat,double lng);
    }

    interface DriverRepository{
        h_2<Long> getCompanyId(double lat, double lng);

        h_2<List<ZCAndPTType>> queryCarTypes(Long companyId);

        /**
         * Photo parts may be null when the matching image was not chosen or is not required for
         * the job type.
         */
        h_2<Object> employApply(y_2.b_2 realName, y_2.b_2 phone, y_2.b_2 recommandPhone,
                                       y_2.b_2 photo, y_2.b_2 certification,
                                       y_2.b_2 yingyezhizhaoPhoto, y_2.b_2 ciyingyezhizhaoPhoto,
                                       y_2.b_2 type, y_2.b_2 typedesc, y_2.b_2 suozaidi);
    }

}
