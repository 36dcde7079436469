package unnamed;

/**
 * Stands in a message info for an enum field of ImageOptions, whose enum values it checks; the pieces only name it.
 */
public final class FieldNames {
    public static final FieldNames FIELDS = new FieldNames();

    private FieldNames() {
    }
}
