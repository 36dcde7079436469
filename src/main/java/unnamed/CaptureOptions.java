/*
 * An unchanging map of capture request keys to values, filled through its Builder in the order
 * keys are first set. setAll merges another bundle, whose values replace any already set for the
 * same key.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The values of the capture request keys that a {@link CaptureConfig} sets. */
public final class CaptureOptions {
    private final Map values;

    private CaptureOptions(Map values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public Map getValues() {
        return values;
    }

    public static final class Builder {
        private final Map values = new LinkedHashMap();

        public Builder set(CaptureRequest.Key key, Object value) {
            values.put(key, value);
            return this;
        }

        Builder setAll(CaptureOptions options) {
            values.putAll(options.values);
            return this;
        }

        public CaptureOptions build() {
            // Copied, so later sets on the builder leave this result unchanged.
            return new CaptureOptions(new LinkedHashMap(values));
        }
    }
}
