/*
 * Lets Android rebuild g_2 objects from a Parcel by delegating to g_2.a, and allocates typed g_2
 * arrays.
 */
package net.ixsavo;

import android.os.Parcel;
import android.os.Parcelable;
import anetwork.channel.aidl.g_2;

public final class CallbackCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    return g_2.a(parcel);
  }

  public final Object[] newArray(int size) {
    return new g_2[size];
  }
}
