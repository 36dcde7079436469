package unnamed;

import android.os.IBinder;

/** The client-telemetry service of another process, reached through its binder. */
public final class TelemetryServiceProxy extends RemoteProxy {
    public TelemetryServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
