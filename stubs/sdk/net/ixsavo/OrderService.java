// Stand-in for ANet's AIDL ParcelableFuture interface (named OrderService by the callers): a binder handle with no calls of its own.
package net.ixsavo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OrderService extends IInterface {

    abstract class Stub extends Binder implements OrderService {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableFuture";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static OrderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof OrderService ? (OrderService) local : () -> binder;
        }
    }
}
