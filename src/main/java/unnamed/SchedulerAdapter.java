/*
 * Builds a SettingsMessage5, starting from its shared default instance; the constructor never
 * reads its ConfigHolder2 argument.
 */
package unnamed;

/**
 * The builder of {@link SettingsMessage5}.
 */
public final class SchedulerAdapter extends AbstractHolder implements FullDefaultInterface {
    public SchedulerAdapter(ConfigHolder2 configHolder2) {
        super(SettingsMessage5.getDefaultInstance());
    }
}
