package unnamed;

import java.text.Normalizer;

/** Text in one Unicode form (NFC), as {@link StringSanitizer} keeps it. */
public abstract class TextNormalizer {
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
