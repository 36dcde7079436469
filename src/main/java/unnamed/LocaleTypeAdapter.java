/*
 * Gson adapter that reads a JSON string such as en_US into a Locale, and a JSON null into null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public final class LocaleTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        final String locale = in.nextString();
        // Up to three underscore-separated parts become language, country and variant, and further
        // parts are ignored. StringTokenizer skips empty parts, so en__POSIX gives language en and
        // country POSIX.
        final StringTokenizer localeTokens = new StringTokenizer(locale, "_");
        String language = localeTokens.hasMoreElements() ? localeTokens.nextToken() : null;
        String country = localeTokens.hasMoreElements() ? localeTokens.nextToken() : null;
        String variant = localeTokens.hasMoreElements() ? localeTokens.nextToken() : null;

        // The constructor depends on how many parts were found: en uses the one-argument form,
        // en_US the two-argument form and en_US_POSIX the three-argument form.
        if(country == null && variant == null) {
            return new Locale(language);
        } else if (variant == null) {
            return new Locale(language, country);
        } else {
            return new Locale(language, country, variant);
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        throw null;
    }

}
