/*
 * Groups the view callbacks, the plate comparison rule and the image upload entry point.
 * ObleBexPresenter implements the uploader, PlateNumberMatcherImpl implements the matcher, and the
 * presenter drives the view.
 */
package oblebex;

import java.io.File;

/**
 * Contract 类，集中所有通信接口
 *
 */

public class ObleBexContract {
    public interface ObleBexView{
        void showError(String msg);

        void showPlateMatched(String plateNumber);

        void showPlateMismatch(String plateNumber);

        void onSubmitSuccess();

        void onSubmitFailed();

        void onUploadFailed();

        void hideLoading();

        void setUploadEnabled(boolean enabled);

        void setCarbodyOpen(boolean isOpen);

    }

    public interface PlateNumberMatcher{
        /**
         * ObleBexPresenter passes the caller's plate first and the plate read by OCR second; the
         * result decides between showPlateMatched and showPlateMismatch.
         */
        boolean matches(String inputPlateNumber,String plateNumberFromOcr);
    }

    public interface ImageUploader{
        void upload(File imageFile,String plateNumber,String imageType);
    }

}
