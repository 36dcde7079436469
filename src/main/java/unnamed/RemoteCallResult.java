/*
 * Abstract result of a remote call, carrying a code and status; fromException builds a
 * RemoteFailureResult from a code and a RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public abstract class RemoteCallResult {
    public abstract int getCode();

    public abstract ErrorStatus getStatus();

    public final boolean isFailure() {
        return !getStatus().c();
    }

    public static RemoteCallResult fromException(int i, RemoteException remoteException) {
        return new RemoteFailureResult(i, ErrorStatus.e(remoteException));
    }
}
