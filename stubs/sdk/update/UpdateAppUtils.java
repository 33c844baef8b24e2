// Stand-in for UpdateAppUtils: shows no dialog and downloads nothing; it keeps the update request for a test to read.
package update;

import android.content.Context;

import listener.Md5CheckResultListener;
import listener.OnBtnClickListener;
import model.UpdateConfig;

public class UpdateAppUtils {
    private static Context appContext;
    private static UpdateAppUtils instance;

    private String apkUrl;
    private UpdateConfig updateConfig = new UpdateConfig();
    private CharSequence updateTitle;
    private CharSequence updateContent;
    private Md5CheckResultListener md5CheckResultListener;
    private OnBtnClickListener onCancelBtnClickListener;
    private boolean requested;

    /**
     * Starts a new request; the previous one is dropped.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        instance = new UpdateAppUtils();
    }

    public static UpdateAppUtils getInstance() {
        if (instance == null) {
            instance = new UpdateAppUtils();
        }
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.updateConfig = config;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.updateTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.updateContent = content;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setOnCancelBtnClickListener(OnBtnClickListener listener) {
        this.onCancelBtnClickListener = listener;
        return this;
    }

    public void update() {
        if (appContext == null) {
            throw new IllegalStateException("UpdateAppUtils.init was not called");
        }
        requested = true;
    }

    public boolean isRequested() {
        return requested;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public CharSequence getUpdateTitle() {
        return updateTitle;
    }

    public CharSequence getUpdateContent() {
        return updateContent;
    }

    /**
     * The dialog's cancel button, which a forced update does not have. Returns the listener's answer.
     */
    public boolean clickCancel() {
        return requested && !updateConfig.isForce() && onCancelBtnClickListener != null
                && onCancelBtnClickListener.onClick();
    }
}
