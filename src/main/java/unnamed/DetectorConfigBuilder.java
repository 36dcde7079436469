/*
 * Starts its builder state from DetectorConfig's shared default instance, handed to
 * AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link DetectorConfig}.
 */
public final class DetectorConfigBuilder extends AbstractHolder implements FullDefaultInterface {
    public DetectorConfigBuilder(ConfigHolder2 configHolder2) {
        super(DetectorConfig.getDefaultInstance());
    }
}
