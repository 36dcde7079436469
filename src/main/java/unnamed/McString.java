/*
 * Stand-in: like StringDecoder, the program's own texts in WordDatabase (table and column names,
 * SQL, log tags, preference keys) stood here in an encoded form. This stand-in decodes nothing: it
 * returns its first argument as it is.
 */
package unnamed;

public final class McString {
    private McString() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
