package unnamed;

/**
 * The builder of {@link Settings} and SyncSettings.
 */
public final class SettingsBuilder extends AbstractHolder implements FullDefaultInterface {
    public SettingsBuilder(ConfigHolder2 configHolder2) {
        super(Settings.getDefaultInstance());
    }
}
