package unnamed;

import android.hardware.camera2.CaptureRequest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The options of a camera's capture requests.
 */
public final class CaptureSettings {
    private CaptureSettings() {
    }

    /** Gathers the options, each with the priority it is set by. */
    public static final class Builder {
        public final Map<CaptureRequest.Key, Object> options = new LinkedHashMap<>();
        public final Map<CaptureRequest.Key, OptionConfig.Priority> priorities = new LinkedHashMap<>();

        public Builder set(CaptureRequest.Key key, Object value, OptionConfig.Priority priority) {
            options.put(key, value);
            priorities.put(key, priority);
            return this;
        }
    }
}
