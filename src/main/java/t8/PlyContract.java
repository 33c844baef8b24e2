/*
 * Nests the View callbacks for loading, car number recognition success or failure, commit button
 * refresh and clearing the order on exit.
 */
package t8;

/**
 * 车辆信息采集
 */
public class PlyContract {

    public interface View {
        void showLoading(boolean isindeterminate);

        void dismissLoading();

        void onCarNumberRecognized(String carNumber);

        void showCarNumberFail();

        void refreshCommitButton();

        void clearOrderAndExit();
    }
}
