package unnamed;

/**
 * Stands in a message info for an enum field of ProtoMessage, whose enum values it checks; the pieces only name it.
 */
public final class ProtoEnumVerifier {
    public static final ProtoEnumVerifier INSTANCE = new ProtoEnumVerifier();

    private ProtoEnumVerifier() {
    }
}
