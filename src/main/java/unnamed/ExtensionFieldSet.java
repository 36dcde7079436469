package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The values of the extensions of an {@link ExtendableLiteMessage}, by descriptor; frozen, it
 * refuses changes.
 */
public final class ExtensionFieldSet {
    public Map<ExtensionDescriptor, Object> fields = new HashMap<>();

    public void makeImmutable() {
        fields = Collections.unmodifiableMap(fields);
    }

    public void setField(ExtensionDescriptor descriptor, Object value) {
        fields.put(descriptor, value);
    }
}
