/*
 * Stand-in: the program's own texts (preference keys, SQL, URLs, service names) stood here in an
 * encoded form. This stand-in decodes nothing: it returns its first argument as it is.
 */
package unnamed;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String a(String text, String key) {
        return decode(text, key);
    }
}
