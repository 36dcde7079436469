package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/** The status of a call that the remote side failed. */
public abstract class StatusHelper {
    public static Status fromRemoteException(RemoteException e) {
        return new Status();
    }
}
