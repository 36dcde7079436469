package unnamed;

/**
 * The builder of {@link SettingsMessage6}.
 */
public final class oz5 extends AbstractHolder implements FullDefaultInterface {
    public oz5(ConfigHolder2 configHolder2) {
        super(SettingsMessage6.getDefaultInstance());
    }
}
