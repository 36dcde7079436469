/*
 * Trims strings and, depending on two flags, normalizes them through TextNormalizer and finishes a
 * DocBuilder. ESCAPING has both flags false, so it normalizes both sides and finishes builders.
 * PASSTHROUGH has both flags true, so it only trims and leaves builders open.
 */
package unnamed;

public class StringSanitizer {
    public static final StringSanitizer ESCAPING = new StringSanitizer(false, false);
    public static final StringSanitizer PASSTHROUGH = new StringSanitizer(true, true);

    public final boolean escapeLeading;

    public final boolean escapeTrailing;

    public StringSanitizer(boolean escapeLeading, boolean escapeTrailing) {
        this.escapeLeading = escapeLeading;
        this.escapeTrailing = escapeTrailing;
    }

    public boolean getEscapeTrailing() {
        return this.escapeTrailing;
    }

    public boolean getEscapeLeading() {
        return this.escapeLeading;
    }

    /**
     * Finishes a non-null builder only when escapeTrailing is false, and always returns its
     * argument, so null comes back as null.
     */
    public DocBuilder finishIfNeeded(DocBuilder docbuilder) {
        if (docbuilder != null && !this.escapeTrailing) {
            docbuilder.finish();
        }

        return docbuilder;
    }

    /**
     * trim throws NullPointerException on a null string. With escapeLeading false the trimmed text
     * is normalized; otherwise it is returned as is. sanitizeTrailing does the same under
     * escapeTrailing.
     */
    public String sanitizeLeading(String s) {
        String s1 = s.trim();
        return !this.escapeLeading ? TextNormalizer.normalize(s1) : s1;
    }

    public String sanitizeTrailing(String s) {
        String s1 = s.trim();
        return !this.escapeTrailing ? TextNormalizer.normalize(s1) : s1;
    }
}
