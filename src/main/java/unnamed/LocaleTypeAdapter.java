package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public final class LocaleTypeAdapter extends s69 {

    @Override
    public final Object a(yba in) throws IOException {
        // token 9 is a null value
        if (in.T0() == 9) {
            in.H0();
            return null;
        }
        final String locale = in.t0();
        final StringTokenizer localeTokens = new StringTokenizer(locale, "_");
        String language = localeTokens.hasMoreElements() ? localeTokens.nextToken() : null;
        String country = localeTokens.hasMoreElements() ? localeTokens.nextToken() : null;
        String variant = localeTokens.hasMoreElements() ? localeTokens.nextToken() : null;

        if(country == null && variant == null) {
            return new Locale(language);
        } else if (variant == null) {
            return new Locale(language, country);
        } else {
            return new Locale(language, country, variant);
        }
    }

    @Override
    public final void b(kca out, Object value) {
        throw null;
    }

}
