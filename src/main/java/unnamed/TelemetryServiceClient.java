/*
 * ServiceClient bound to Google Play services' client telemetry service. It supplies a fixed
 * service descriptor, start action, minimum APK version and required features. It turns the bound
 * IBinder into a service interface and sends the ApiOptions as a Bundle of extra arguments on
 * connect.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class TelemetryServiceClient extends ServiceClient {
    public final ApiOptions settings;

    public TelemetryServiceClient(Context context, Looper looper, ClientConfig clientConfig, ApiOptions options, ConnectedCallback connectedCallback, FailedCallback failedCallback) {
        super(context, looper, 270, clientConfig, connectedCallback, failedCallback);
        this.settings = options;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must equal the descriptor passed to queryLocalInterface in createServiceInterface; the
        // literal is written out in both places.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // A binder in the same process returns its local object, which is reused if it is a
        // TelemetryServiceProxy. Otherwise, including a null result, a new proxy wraps the binder
        // for cross-process calls.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final Bundle getExtraArgs() {
        // Read on every call, so the options given at construction must be non-null.
        return this.settings.toBundle();
    }
}
