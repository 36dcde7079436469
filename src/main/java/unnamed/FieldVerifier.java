package unnamed;

/**
 * Stands in a message info for an enum field of LiteSettingsMessage, ProtoMessage3 and ProtoMessage4, whose enum values it checks; the pieces only name it.
 */
public final class FieldVerifier {
    public static final FieldVerifier INSTANCE = new FieldVerifier();

    private FieldVerifier() {
    }
}
