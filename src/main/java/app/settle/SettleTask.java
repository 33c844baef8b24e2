package app.settle;

import com.taltanix.daijia.driver.cheyoudaijia.view.SettleActivity;

import okhttp3.MultipartBody;

/**
 * Holds a settle id, twenty-three MultipartBody.Part values and a timestamp, and passes them all unchanged to
 * the activity's submitConfirmTask when run.
 */
public final class SettleTask implements Runnable {
    public final SettleActivity activity;
    public final String settleId;
    public final MultipartBody.Part arg0;
    public final MultipartBody.Part arg1;
    public final MultipartBody.Part arg2;
    public final MultipartBody.Part arg3;
    public final MultipartBody.Part arg4;
    public final MultipartBody.Part arg5;
    public final MultipartBody.Part arg6;
    public final MultipartBody.Part arg7;
    public final MultipartBody.Part arg8;
    public final MultipartBody.Part arg9;
    public final MultipartBody.Part arg10;
    public final MultipartBody.Part arg11;
    public final MultipartBody.Part arg12;
    public final MultipartBody.Part arg13;
    public final MultipartBody.Part arg14;
    public final MultipartBody.Part arg15;
    public final MultipartBody.Part arg16;
    public final MultipartBody.Part arg17;
    public final MultipartBody.Part arg18;
    public final MultipartBody.Part arg19;
    public final MultipartBody.Part arg20;
    public final MultipartBody.Part arg21;
    public final MultipartBody.Part arg22;
    public final long timestamp;

    /**
     * No argument is checked here. A null activity only fails later, when run is called.
     */
    public SettleTask(SettleActivity activity, String settleId, MultipartBody.Part arg0, MultipartBody.Part arg1, MultipartBody.Part arg2, MultipartBody.Part arg3, MultipartBody.Part arg4, MultipartBody.Part arg5, MultipartBody.Part arg6, MultipartBody.Part arg7, MultipartBody.Part arg8, MultipartBody.Part arg9, MultipartBody.Part arg10, MultipartBody.Part arg11, MultipartBody.Part arg12, MultipartBody.Part arg13, MultipartBody.Part arg14, MultipartBody.Part arg15, MultipartBody.Part arg16, MultipartBody.Part arg17, MultipartBody.Part arg18, MultipartBody.Part arg19, MultipartBody.Part arg20, MultipartBody.Part arg21, MultipartBody.Part arg22, long timestamp) {
        this.activity = activity;
        this.settleId = settleId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.arg9 = arg9;
        this.arg10 = arg10;
        this.arg11 = arg11;
        this.arg12 = arg12;
        this.arg13 = arg13;
        this.arg14 = arg14;
        this.arg15 = arg15;
        this.arg16 = arg16;
        this.arg17 = arg17;
        this.arg18 = arg18;
        this.arg19 = arg19;
        this.arg20 = arg20;
        this.arg21 = arg21;
        this.arg22 = arg22;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // The argument order must match submitConfirmTask's parameters exactly. The Part values share
        // one type, so swapping two of them still compiles.
        this.activity.submitConfirmTask(this.settleId, this.arg0, this.arg1, this.arg2, this.arg3, this.arg4, this.arg5, this.arg6, this.arg7, this.arg8, this.arg9, this.arg10, this.arg11, this.arg12, this.arg13, this.arg14, this.arg15, this.arg16, this.arg17, this.arg18, this.arg19, this.arg20, this.arg21, this.arg22, this.timestamp);
    }
}
