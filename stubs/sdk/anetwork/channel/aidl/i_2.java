// Stand-in for an ANet AIDL parcelable (the request; name as the callers use it): it carries no fields.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class i_2 implements Parcelable {
    public static final Parcelable.Creator<i_2> b = new Parcelable.Creator<i_2>() {
        @Override
        public i_2 createFromParcel(Parcel in) {
            return a(in);
        }

        @Override
        public i_2[] newArray(int size) {
            return new i_2[size];
        }
    };

    public static i_2 a(Parcel in) {
        return new i_2();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
