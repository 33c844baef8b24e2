/*
 * Lets Android rebuild a_2 objects from a Parcel by delegating to a_2.a, and allocates typed a_2
 * arrays.
 */
package net.ixsavo;

import android.os.Parcel;
import android.os.Parcelable;
import anetwork.channel.aidl.a_2;

public final class RequestCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    return a_2.a(parcel);
  }

  public final Object[] newArray(int size) {
    return new a_2[size];
  }
}
