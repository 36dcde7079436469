/*
 * Gson adapter that reads a JSON string into an InetAddress and a JSON null into null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.net.InetAddress;

public final class InetAddressTypeAdapter extends TypeAdapter {

    @Override
    public final void write(JsonWriter out, Object value) {
        throw null;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final String src = in.nextString();
        // A host name, unlike a literal address, may trigger a name lookup; a failed lookup
        // surfaces as UnknownHostException, which is an IOException.
        InetAddress dest = InetAddress.getByName(src);
        return dest;
    }
}
