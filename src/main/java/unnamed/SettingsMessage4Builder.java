/*
 * Builds SettingsMessage4 messages; each new builder starts from that message's default instance.
 */
package unnamed;

/**
 * The builder of {@link SettingsMessage4}.
 */
public final class SettingsMessage4Builder extends AbstractHolder implements FullDefaultInterface {
    public SettingsMessage4Builder(ConfigHolder2 configHolder2) {
        super(SettingsMessage4.getDefaultInstance());
    }
}
