/*
 * Declares the car body check contract: an upload entry that takes a left/right flag and an image
 * file, an empty model type, and three view callbacks.
 */
package app.carbody;

import java.io.File;

/**
 * 车身检查功能类
 */

public class CarBodyCheckContract {

    public interface UploadListener {
        void uploadImage(boolean isLeft, File file, String activityname);
    }


    public interface CheckModel {

    }

    public interface CarBodyCheckView {
        void showSuccess();        //显示上传订单成功
        void showError();
        void showImageUploaded();
    }

}
