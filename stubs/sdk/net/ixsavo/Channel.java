// Stand-in for ANet's AIDL Connection interface (named Channel by the callers): a binder handle with no calls of its own.
package net.ixsavo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface Channel extends IInterface {

    abstract class Stub extends Binder implements Channel {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.Connection";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static Channel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Channel ? (Channel) local : () -> binder;
        }
    }
}
