package app.settle;

import com.taltanix.daijia.driver.cheyoudaijia.view.SettleActivity;

import uj.y_2;

/**
 * Holds a settle id, twenty-three y_2.b_2 values and a timestamp, and passes them all unchanged to
 * the activity's O1 when run.
 */
public final class SettleTask implements Runnable {
    public final SettleActivity activity;
    public final String settleId;
    public final y_2.b_2 arg0;
    public final y_2.b_2 arg1;
    public final y_2.b_2 arg2;
    public final y_2.b_2 arg3;
    public final y_2.b_2 arg4;
    public final y_2.b_2 arg5;
    public final y_2.b_2 arg6;
    public final y_2.b_2 arg7;
    public final y_2.b_2 arg8;
    public final y_2.b_2 arg9;
    public final y_2.b_2 arg10;
    public final y_2.b_2 arg11;
    public final y_2.b_2 arg12;
    public final y_2.b_2 arg13;
    public final y_2.b_2 arg14;
    public final y_2.b_2 arg15;
    public final y_2.b_2 arg16;
    public final y_2.b_2 arg17;
    public final y_2.b_2 arg18;
    public final y_2.b_2 arg19;
    public final y_2.b_2 arg20;
    public final y_2.b_2 arg21;
    public final y_2.b_2 arg22;
    public final long timestamp;

    /**
     * No argument is checked here. A null activity only fails later, when run is called.
     */
    public SettleTask(SettleActivity activity, String settleId, y_2.b_2 arg0, y_2.b_2 arg1, y_2.b_2 arg2, y_2.b_2 arg3, y_2.b_2 arg4, y_2.b_2 arg5, y_2.b_2 arg6, y_2.b_2 arg7, y_2.b_2 arg8, y_2.b_2 arg9, y_2.b_2 arg10, y_2.b_2 arg11, y_2.b_2 arg12, y_2.b_2 arg13, y_2.b_2 arg14, y_2.b_2 arg15, y_2.b_2 arg16, y_2.b_2 arg17, y_2.b_2 arg18, y_2.b_2 arg19, y_2.b_2 arg20, y_2.b_2 arg21, y_2.b_2 arg22, long timestamp) {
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
        // The argument order must match O1's parameters exactly. The b_2 values share one type, so
        // swapping two of them still compiles.
        this.activity.O1(this.settleId, this.arg0, this.arg1, this.arg2, this.arg3, this.arg4, this.arg5, this.arg6, this.arg7, this.arg8, this.arg9, this.arg10, this.arg11, this.arg12, this.arg13, this.arg14, this.arg15, this.arg16, this.arg17, this.arg18, this.arg19, this.arg20, this.arg21, this.arg22, this.timestamp);
    }
}
