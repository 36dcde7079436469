package unnamed;

import com.google.android.gms.common.Feature;

/** The features the client-telemetry service must have: its one feature. */
public abstract class TelemetryFeatures {
    public static final Feature[] ALL = {new Feature()};
}
