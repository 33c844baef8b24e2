/*
 * Lets Android rebuild e_2 objects from a Parcel by delegating to e_2.a, and allocates typed e_2
 * arrays.
 */
package net.ixsavo;

import android.os.Parcel;
import android.os.Parcelable;
import anetwork.channel.aidl.e_2;

public final class ResponseCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    return e_2.a(parcel);
  }

  public final Object[] newArray(int size) {
    return new e_2[size];
  }
}
