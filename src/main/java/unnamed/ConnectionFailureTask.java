/*
 * Runnable that applies one ConnectionResult for the given manager and does nothing when no
 * callbacks object is found for it. A failed result goes straight to callbacks.G. A successful one
 * first calls ApiConnection.g with true. It then either hands off to ApiConnection.h when sign-in
 * is required, or requests the remote service directly.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureTask implements Runnable {
    public final ApiConnection manager;
    public final ConnectionResult result;

    public ConnectionFailureTask(ApiConnection manager, ConnectionResult connectionResult) {
        this.manager = manager;
        this.result = connectionResult;
    }

    @Override
    public final void run() {
        ApiClientCallbacks callbacks = (ApiClientCallbacks) MapUtils.w(this.manager.f).get(ApiConnection.f(this.manager));
        if (callbacks != null) {
            if (this.result.isSuccess()) {
                ApiConnection.g(this.manager, true);
                if (ApiConnection.e(this.manager).requiresSignIn()) {
                    ApiConnection.h(this.manager);
                    return;
                }
                try {
                    ApiConnection current = this.manager;
                    // Asks for the service with a null first argument and the connectionless
                    // non-sign-in scopes; on success run returns without calling back.
                    ApiConnection.e(current).getRemoteService(null, ApiConnection.e(current).getScopesForConnectionlessNonSignIn());
                    return;
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    ApiConnection.e(this.manager).disconnect("Failed to get service from broker.");
                    callbacks.G(new ConnectionResult(10), null);
                    return;
                }
            }
            callbacks.G(this.result, null);
        }
    }
}
