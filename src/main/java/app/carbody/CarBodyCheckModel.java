/*
 * Model for the car body check that keeps a Context and a notice flag; isNoticeEnabled ignores
 * both of its arguments and returns that flag.
 */
package app.carbody;

import android.content.Context;

public class CarBodyCheckModel implements CarBodyCheckContract.CheckModel {

    public Context context;
    public boolean isNoticeEnabled=false;      //是否显示通知

    public CarBodyCheckModel(Context mContext) {
        this.context = mContext;
    }

    public boolean isNoticeEnabled(String uploadState, String activityname) {
        return isNoticeEnabled;
    }

}
