package unnamed;

/**
 * The builder of {@link SettingsMessage4}.
 */
public final class hp6 extends AbstractHolder implements FullDefaultInterface {
    public hp6(ConfigHolder2 configHolder2) {
        super(SettingsMessage4.getDefaultInstance());
    }
}
