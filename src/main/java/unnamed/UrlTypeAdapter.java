package unnamed;

import java.io.IOException;
import java.net.URL;

public final class UrlTypeAdapter extends TypeAdapter {

    @Override
    public final void write(final JsonWriter out, final Object value) {
        throw null;
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        // 9 is the token code of a JSON null
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        } else {
            final String value = in.nextString();
            return !value.equals("null") ? new URL(value) : null;
        }
    }
}
