// Stand-in for an ANet AIDL parcelable (a request part; name as the callers use it): it carries no fields.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {
    public static a_2 a(Parcel in) {
        return new a_2();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
