package unnamed;

import android.os.RemoteException;

/**
 * The status of a {@link RemoteCallResult}: c() tells whether the call succeeded, e(...) makes the
 * status of a call that failed with a RemoteException.
 */
public final class ErrorStatus {
    public final boolean success;
    public final String message;

    public ErrorStatus(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static ErrorStatus e(RemoteException remoteException) {
        return new ErrorStatus(false, remoteException.getMessage());
    }

    public final boolean c() {
        return success;
    }
}
