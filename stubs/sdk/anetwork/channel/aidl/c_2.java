// Stand-in for an ANet AIDL parcelable (an extra; name as the callers use it): it carries no fields.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class c_2 implements Parcelable {
    public static c_2 e(Parcel in) {
        return new c_2();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
