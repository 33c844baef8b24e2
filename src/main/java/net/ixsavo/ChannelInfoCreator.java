/*
 * Lets Android rebuild i_2 objects from a Parcel by delegating to i_2.a, and allocates typed i_2
 * arrays.
 */
package net.ixsavo;

import android.os.Parcel;
import android.os.Parcelable;
import anetwork.channel.aidl.i_2;

public final class ChannelInfoCreator implements Parcelable.Creator {
  public final Object createFromParcel(Parcel parcel) {
    return i_2.a(parcel);
  }

  public final Object[] newArray(int size) {
    return new i_2[size];
  }
}
