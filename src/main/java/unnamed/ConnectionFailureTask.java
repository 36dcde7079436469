package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureTask implements Runnable {
    public final dn5 manager;
    public final ConnectionResult result;

    public ConnectionFailureTask(dn5 manager, ConnectionResult connectionResult) {
        this.manager = manager;
        this.result = connectionResult;
    }

    @Override
    public final void run() {
        ApiClientCallbacks callbacks = (ApiClientCallbacks) MapUtils.w(this.manager.f).get(dn5.f(this.manager));
        if (callbacks != null) {
            if (this.result.isSuccess()) {
                dn5.g(this.manager, true);
                if (dn5.e(this.manager).requiresSignIn()) {
                    dn5.h(this.manager);
                    return;
                }
                try {
                    dn5 current = this.manager;
                    dn5.e(current).getRemoteService(null, dn5.e(current).getScopesForConnectionlessNonSignIn());
                    return;
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    dn5.e(this.manager).disconnect("Failed to get service from broker.");
                    callbacks.G(new ConnectionResult(10), null);
                    return;
                }
            }
            callbacks.G(this.result, null);
        }
    }
}
