package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A proxy of a remote {@link IInterface} object. */
public abstract class AbstractRemoteProxy implements IInterface {

  /** The {@link IBinder} used for communication with the remote side. */
  public final IBinder remote;
  /** The interface descriptor written into each request. */
  public final String descriptor;

  public AbstractRemoteProxy(final IBinder remote, final String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  public final Parcel transactForResult(final int param, final Parcel data) throws RemoteException {
    final Parcel reply = Parcel.obtain();
    try {
      remote.transact(param, data, reply, 0);
      reply.readException();
      return reply;
    } catch (final RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }

  public final void transactOneWay(final int param, final Parcel data) throws RemoteException {
    final Parcel reply = Parcel.obtain();
    try {
      remote.transact(param, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  /** Obtains a request {@link Parcel} with the interface token already written. */
  public final Parcel obtainRequestParcel() {
    final Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }
}
