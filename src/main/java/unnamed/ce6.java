package unnamed;

/**
 * The builder of {@link DetectorConfig}.
 */
public final class ce6 extends AbstractHolder implements FullDefaultInterface {
    public ce6(ConfigHolder2 configHolder2) {
        super(DetectorConfig.getDefaultInstance());
    }
}
