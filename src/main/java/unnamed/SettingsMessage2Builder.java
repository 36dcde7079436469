/*
 * Builds SettingsMessage2 messages; each new builder starts from that message's default instance.
 */
package unnamed;

/**
 * The builder of {@link SettingsMessage2}.
 */
public final class SettingsMessage2Builder extends AbstractHolder implements FullDefaultInterface {
    public SettingsMessage2Builder(ConfigHolder2 configHolder2) {
        super(SettingsMessage2.getDefaultInstance());
    }
}
