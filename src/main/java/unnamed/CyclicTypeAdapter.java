/*
 * Stands in for a Gson TypeAdapter whose real adapter cannot exist yet because of a cyclic type
 * dependency. It is handed out first, and read forwards to the delegate once setDelegate has
 * supplied it; reading before then throws IllegalStateException.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class CyclicTypeAdapter extends TypeAdapter {
    public TypeAdapter delegate = null;

    @Override
    public final Object read(final JsonReader in) throws IOException {
        if (this.delegate == null) {
            throw new IllegalStateException("Adapter for type with cyclic dependency has been used before dependency has been resolved");
        } else {
            return this.delegate.read(in);
        }
    }

    @Override
    public final void write(final JsonWriter out, final Object value) {
        throw null;
    }

    /**
     * Accepts a delegate only while none is set, and a second call throws AssertionError. Passing
     * null leaves the field empty, so a later call may still set it.
     */
    public final void setDelegate(final TypeAdapter delegate) {
        if (this.delegate != null) {
            throw new AssertionError("Delegate is already set");
        }

        this.delegate = delegate;
    }
}
