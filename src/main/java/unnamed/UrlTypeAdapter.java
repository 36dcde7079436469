/*
 * Gson adapter that reads a JSON string into a java.net.URL.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.net.URL;

public final class UrlTypeAdapter extends TypeAdapter {

    @Override
    public final void write(final JsonWriter out, final Object value) {
        throw null;
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        // A JSON null and the string "null" both give null. Any other string goes to the URL
        // constructor, and its MalformedURLException, an IOException, passes to the caller.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            final String value = in.nextString();
            return !value.equals("null") ? new URL(value) : null;
        }
    }
}
