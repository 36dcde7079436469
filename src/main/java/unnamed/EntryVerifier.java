package unnamed;

/**
 * Stands in a message info for an enum field of ScannerConfig, whose enum values it checks; the pieces only name it.
 */
public final class EntryVerifier {
    public static final EntryVerifier INSTANCE = new EntryVerifier();

    private EntryVerifier() {
    }
}
