/*
 * Gathers the start screen's roles into one contract. DownloadListener lists what the screen can
 * be told to do: show progress or dialogs, refresh, or move on. Presenter lists the start-up
 * steps, and Model supplies settings as an Observable. The interfaces only declare methods and fix
 * no call order.
 */
package app.driver.update;

import android.content.DialogInterface;

import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;

import base.BasePresenter;
import rx.Observable;

/**
 * The start screen's contract: what the screen shows, what its presenter does, where settings come from.
 */
public interface DownloadView {

    interface DownloadListener {
        /**
         * complete marks the end of the download alongside the latest progress value.
         */
        void updateDownloadProgress(int progress, boolean complete);

        void refreshData();

        void showUpdateDialog();

        void jumpToNextPage();

        void showConfirmDialog(String title, String tips, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener);

        void showProgressDialog();

        BasePresenter getPresenter();
    }

    interface Presenter {
        void initPush();

        void checkUpdate();

        void checkEnvironment();

        void setLanguage();

        boolean isMd5Legal();

        boolean checkPermissions();

        void loadSettings();

        void setMaxVolume();

        void onResume();
    }

    interface Model {
        Observable<SettingInfo> getSettings(String employToken);
    }
}
