package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** Hears that a {@link ServiceClient} could not get its service. */
public interface FailedCallback {
    void onConnectionFailed(ConnectionResult result);
}
