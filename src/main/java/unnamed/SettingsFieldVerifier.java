package unnamed;

/**
 * Stands in a message info for an enum field of SettingsMessage2, whose enum values it checks; the pieces only name it.
 */
public final class SettingsFieldVerifier {
    public static final SettingsFieldVerifier INSTANCE = new SettingsFieldVerifier();

    private SettingsFieldVerifier() {
    }
}
