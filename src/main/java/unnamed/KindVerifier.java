package unnamed;

/**
 * Stands in a message info for the kind field of ImageQualityEvent, whose enum values it checks; the pieces only name it.
 */
public final class KindVerifier {
    public static final KindVerifier INSTANCE = new KindVerifier();

    private KindVerifier() {
    }
}
