/*
 * A Gson TypeAdapter that reads a JSON array into a fresh collection from the ObjectConstructor,
 * passing each element through the element adapter, and writes a collection back the same way. A
 * JSON null maps to a Java null in both directions.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Collection;

/** A collection as a JSON array of its elements, each through the element adapter. */
public final class CollectionAdapter extends TypeAdapter {
    private final TypeAdapter elementAdapter;
    private final ObjectConstructor constructor;

    public CollectionAdapter(TypeAdapter elementAdapter, ObjectConstructor constructor) {
        this.elementAdapter = elementAdapter;
        this.constructor = constructor;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader would still be on it at the next
            // read.
            in.nextNull();
            return null;
        }
        Collection collection = (Collection) constructor.construct();
        in.beginArray();
        while (in.hasNext()) {
            // Elements are added in array order; an empty array gives an empty collection, not
            // null.
            collection.add(elementAdapter.read(in));
        }
        in.endArray();
        return collection;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (Object element : (Collection) value) {
            elementAdapter.write(out, element);
        }
        out.endArray();
    }
}
