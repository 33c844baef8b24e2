/*
 * Lets Android rebuild c_2 objects from a Parcel by delegating to c_2.e, and allocates typed c_2
 * arrays.
 */
package net.ixsavo;

import android.os.Parcel;
import android.os.Parcelable;
import anetwork.channel.aidl.c_2;

public final class ExtraCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    return c_2.e(parcel);
  }

  public final Object[] newArray(int size) {
    return new c_2[size];
  }
}
