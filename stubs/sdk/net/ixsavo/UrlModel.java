// Stand-in for ANet's AIDL ParcelableNetworkListener interface (named UrlModel by the callers): a binder handle with no calls of its own.
package net.ixsavo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UrlModel extends IInterface {

    abstract class Stub extends Binder implements UrlModel {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableNetworkListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static UrlModel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof UrlModel ? (UrlModel) local : () -> binder;
        }
    }
}
