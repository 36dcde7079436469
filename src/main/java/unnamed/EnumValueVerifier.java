package unnamed;

/**
 * Stands in a message info for the enum field of ModelOptionsMessage, whose enum values it checks; the pieces only name it.
 */
public final class EnumValueVerifier {
    public static final EnumValueVerifier INSTANCE = new EnumValueVerifier();

    private EnumValueVerifier() {
    }
}
