/*
 * Stand-in: like StringDecoder, the program's own texts (table and column names, SQL, log tags)
 * stood here in an encoded form. This stand-in decodes nothing: each method returns its first
 * argument as it is.
 */
package unnamed;

public final class QueryText {
    private QueryText() {
    }

    public static String decode(String text, String key) {
        return text;
    }

    public static String a(String text, String key) {
        return text;
    }

    public static String build(String text, String key) {
        return text;
    }

    public static String get(String text, String key) {
        return text;
    }

    public static String join(String text, String key) {
        return text;
    }

    public static String lookup(String text, String key) {
        return text;
    }

    public static String of(String text, String key) {
        return text;
    }

    public static String text(String text, String key) {
        return text;
    }
}
