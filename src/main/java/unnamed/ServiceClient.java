/*
 * Binds to a Play services service. getRemoteService builds an intent from the subclass's start
 * action, pins it to the Play services package, adds getExtraArgs, and binds with
 * BIND_AUTO_CREATE. When the system connects, the subclass wraps the binder into the service field
 * and the connected callback runs; if the bind is refused, the failed callback gets a
 * ConnectionResult instead. disconnect unbinds any kept connection and clears service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

import java.util.Collections;
import java.util.Set;

/**
 * The client of a Google Play services service ({@link TelemetryServiceClient}): it binds to the
 * service by its start action and keeps the interface it gets; the callbacks hear of the
 * connection and of its failure.
 */
public abstract class ServiceClient implements Api.Client {
    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final ClientConfig clientConfig;
    public final ConnectedCallback connectedCallback;
    public final FailedCallback failedCallback;
    /**
     * Non-null only from onServiceConnected until a disconnect or until the system reports the
     * service disconnected.
     */
    public IInterface service;
    /**
     * Set only when bindService returned true, so disconnect unbinds only a binding that was
     * actually made.
     */
    private ServiceConnection connection;

    public ServiceClient(Context context, Looper looper, int serviceId, ClientConfig clientConfig,
                         ConnectedCallback connectedCallback, FailedCallback failedCallback) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.clientConfig = clientConfig;
        this.connectedCallback = connectedCallback;
        this.failedCallback = failedCallback;
    }

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract IInterface createServiceInterface(IBinder iBinder);

    public boolean requiresGooglePlayServices() {
        return false;
    }

    public int getMinApkVersion() {
        return 0;
    }

    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    public Bundle getExtraArgs() {
        return new Bundle();
    }

    public boolean requiresSignIn() {
        return false;
    }

    public Set getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    /** Binds to the service; the account and scopes are those the service is asked for. */
    public void getRemoteService(IBinder accountAccessor, Set scopes) {
        // setPackage makes the intent explicit, and Android requires an explicit intent for
        // bindService on newer releases.
        Intent intent = new Intent(getStartServiceAction()).setPackage(SERVICES_PACKAGE);
        intent.putExtras(getExtraArgs());
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Runs on the main thread when the system delivers the binder; the subclass turns
                // the raw binder into the typed interface.
                service = createServiceInterface(binder);
                if (connectedCallback != null) {
                    // Passes a null Bundle as the connection hint.
                    connectedCallback.onConnected(null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Leaves connection in place, because with BIND_AUTO_CREATE the binding stays
                // registered and the system can connect again; only disconnect unbinds.
                service = null;
            }
        };
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            connection = serviceConnection;
        } else if (failedCallback != null) {
            // Status 1 is ConnectionResult.SERVICE_MISSING. Nothing is kept, so a later disconnect
            // unbinds nothing.
            failedCallback.onConnectionFailed(new ConnectionResult(1));
        }
    }

    public void disconnect(String reason) {
        if (connection != null) {
            // Unbinds only a connection this client registered, since unbindService throws
            // IllegalArgumentException for an unknown connection.
            context.unbindService(connection);
            connection = null;
        }
        // Cleared even when no binding was kept, so the client always ends with no interface.
        service = null;
    }
}
