/*
 * Defines a Binder IPC contract of three calls and implements both of its ends. Stub decodes
 * incoming transactions and dispatches them to abstract methods that a subclass supplies. Proxy
 * encodes each call into a Parcel and sends it through a remote IBinder. Both ends must agree on
 * the token, the transaction codes and the field order, because each reads exactly what the other
 * writes. Nullable i_2 arguments and e_2 results travel behind an int presence flag, and Channel,
 * OrderService and UrlModel travel as binders.
 */
package net.ixsavo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import anetwork.channel.aidl.e_2;
import anetwork.channel.aidl.i_2;

public interface RemoteNetwork extends IInterface {
  Channel createChannel(i_2 channelInfo) throws RemoteException;

  OrderService requestAsync(i_2 channelInfo, UrlModel urlModel) throws RemoteException;

  e_2 request(i_2 channelInfo) throws RemoteException;

  abstract class Stub extends Binder implements RemoteNetwork {
    /**
     * Interface token that Proxy writes first and onTransact checks with enforceInterface, so a
     * mismatched caller is rejected.
     */
    public static final String DESCRIPTOR = "anetwork.channel.aidl.RemoteNetwork";

    /**
     * Transaction codes shared by Proxy.transact and the onTransact switch; renumbering only one
     * side routes calls to the wrong method.
     */
    public static final int TRANSACTION_REQUEST = 1;

    public static final int TRANSACTION_REQUEST_ASYNC = 2;

    public static final int TRANSACTION_CREATE_CHANNEL = 3;

    public Stub() {
      // Registers this object under DESCRIPTOR so that asInterface in the same process can return
      // it directly instead of wrapping it in a Proxy.
      attachInterface(this, DESCRIPTOR);
    }

    public static RemoteNetwork asInterface(IBinder iBinder) {
      if (iBinder == null)
        return null;
      // A non-null local interface means the binder lives in this process, so calls skip
      // parceling; otherwise a Proxy marshals each call across processes.
      IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof RemoteNetwork)
        return (RemoteNetwork) iInterface;
      return new Proxy(iBinder);
    }

    public IBinder asBinder() {
      return this;
    }

    /**
     * Checks the token, reads the presence flag and the optional i_2, and invokes the matching
     * abstract method. It then writes a no-exception header followed by the result, and unknown
     * codes fall to Binder's default handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      i_2 channelinfo;
      IBinder binder = null;
      Channel channel;
      OrderService order;
      UrlModel urlModel;
      e_2 response;
      switch (code) {
        default:
          return super.onTransact(code, data, reply, flags);

        // interface descriptor query
        case 1598968902:
          reply.writeString(DESCRIPTOR);
          return true;

        case 3:
          data.enforceInterface(DESCRIPTOR);
          // Presence flag written by Proxy: nonzero means an i_2 follows and is built with i_2.b,
          // and zero means the caller passed null.
          if (data.readInt() != 0) {
            channelinfo = i_2.b.createFromParcel(data);
          } else {
            channelinfo = null;
          }
          channel = createChannel(channelinfo);
          reply.writeNoException();
          // A null Channel is sent as a null binder, which Proxy turns back into null through
          // Channel.Stub.asInterface.
          if (channel != null)
            binder = channel.asBinder();
          reply.writeStrongBinder(binder);
          return true;

        case 2:
          data.enforceInterface(DESCRIPTOR);
          if (data.readInt() != 0) {
            channelinfo = i_2.b.createFromParcel(data);
          } else {
            channelinfo = null;
          }
          // The callback arrives as a binder, and asInterface yields either a local object or a
          // Proxy back to the caller's process.
          urlModel = UrlModel.Stub.asInterface(data.readStrongBinder());
          order = requestAsync(channelinfo, urlModel);
          reply.writeNoException();
          if (order != null)
            binder = order.asBinder();
          reply.writeStrongBinder(binder);
          return true;

        case 1:
          // Code 1 leaves the switch and is handled by the shared request path below.
          break;
      }
      data.enforceInterface(DESCRIPTOR);
      if (data.readInt() != 0) {
        channelinfo = i_2.b.createFromParcel(data);
      } else {
        channelinfo = null;
      }
      response = request(channelinfo);
      reply.writeNoException();
      // The result is flagged like the argument, as 1 followed by the e_2 body or as 0 for null;
      // flag 1 in writeToParcel marks it as a return value.
      if (response != null) {
        reply.writeInt(1);
        response.writeToParcel(reply, 1);
        return true;
      }
      reply.writeInt(0);
      return true;
    }

    public static class Proxy implements RemoteNetwork {
      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      public IBinder asBinder() {
        return this.remote;
      }

      public Channel createChannel(i_2 channelInfo) throws RemoteException {
        // Parcels come from the pool and are recycled in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(RemoteNetwork.Stub.DESCRIPTOR);
          if (channelInfo != null) {
            data.writeInt(1);
            channelInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // Flags 0 make this a blocking call, so the reply Parcel is filled by the time transact
          // returns.
          this.remote.transact(3, data, reply, 0);
          // Rethrows any exception the remote side recorded in place of writeNoException, before
          // the result is read.
          reply.readException();
          return Channel.Stub.asInterface(reply.readStrongBinder());
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public OrderService requestAsync(i_2 channelInfo, UrlModel urlModel) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(RemoteNetwork.Stub.DESCRIPTOR);
          if (channelInfo != null) {
            data.writeInt(1);
            channelInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          IBinder iBinder;
          if (urlModel != null) {
            iBinder = urlModel.asBinder();
          } else {
            iBinder = null;
          }
          data.writeStrongBinder(iBinder);
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          return OrderService.Stub.asInterface(reply.readStrongBinder());
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public e_2 request(i_2 channelInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(RemoteNetwork.Stub.DESCRIPTOR);
          if (channelInfo != null) {
            data.writeInt(1);
            channelInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          this.remote.transact(1, data, reply, 0);
          reply.readException();
          // Mirrors the Stub's presence flag: zero yields null, otherwise e_2.c rebuilds the
          // response.
          return (e_2) (reply.readInt() != 0 ? e_2.c.createFromParcel(reply) : null);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
