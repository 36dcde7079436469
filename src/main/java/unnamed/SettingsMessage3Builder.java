/*
 * Builds SettingsMessage3 messages; each new builder starts from that message's default instance.
 */
package unnamed;

/**
 * The builder of {@link SettingsMessage3}.
 */
public final class SettingsMessage3Builder extends AbstractHolder implements FullDefaultInterface {
    public SettingsMessage3Builder(ConfigHolder2 configHolder2) {
        super(SettingsMessage3.getDefaultInstance());
    }
}
