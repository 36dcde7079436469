/*
 * Base for Binder interface wrappers that keep the remote IBinder and return it from asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RemoteInterfaceBase implements IInterface {
  public final IBinder remote;

  public RemoteInterfaceBase(IBinder remote, String descriptor) {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }
}
