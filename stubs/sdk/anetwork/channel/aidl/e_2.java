// Stand-in for an ANet AIDL parcelable (the response; name as the callers use it): it carries no fields.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class e_2 implements Parcelable {
    public static final Parcelable.Creator<e_2> c = new Parcelable.Creator<e_2>() {
        @Override
        public e_2 createFromParcel(Parcel in) {
            return a(in);
        }

        @Override
        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };

    public static e_2 a(Parcel in) {
        return new e_2();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
