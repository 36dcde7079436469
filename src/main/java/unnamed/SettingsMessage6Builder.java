/*
 * Builds SettingsMessage6 messages; each new builder starts from that message's default instance.
 */
package unnamed;

/**
 * The builder of {@link SettingsMessage6}.
 */
public final class SettingsMessage6Builder extends AbstractHolder implements FullDefaultInterface {
    public SettingsMessage6Builder(ConfigHolder2 configHolder2) {
        super(SettingsMessage6.getDefaultInstance());
    }
}
