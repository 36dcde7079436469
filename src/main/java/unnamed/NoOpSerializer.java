/*
 * A Serializer with no fields: count is zero, fields is an empty set, and serialize writes
 * nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class NoOpSerializer extends Serializer {
    public NoOpSerializer() {
        super(null);
    }

    @Override
    public final int count() {
        return 0;
    }

    @Override
    public final Set fields() {
        return Collections.emptySet();
    }

    @Override
    public final void serialize(SerialWriter writer, Object value) {
    }
}
