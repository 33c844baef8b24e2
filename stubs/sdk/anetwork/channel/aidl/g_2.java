// Stand-in for an ANet AIDL parcelable (a callback event; name as the callers use it): it carries no fields.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class g_2 implements Parcelable {
    public static g_2 a(Parcel in) {
        return new g_2();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
