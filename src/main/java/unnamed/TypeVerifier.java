package unnamed;

/**
 * Stands in a message info for the type field of AppConfigMessage2, whose enum values it checks; the pieces only name it.
 */
public final class TypeVerifier {
    public static final TypeVerifier instance = new TypeVerifier();

    private TypeVerifier() {
    }
}
