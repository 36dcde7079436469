/*
 * Builds ModelConfigMessage starting from its default instance; the ConfigHolder2 argument is
 * ignored.
 */
package unnamed;

/**
 * The builder of {@link ModelConfigMessage}.
 */
public final class ModelConfigBuilder extends AbstractHolder implements FullDefaultInterface {
    public ModelConfigBuilder(ConfigHolder2 configHolder2) {
        super(ModelConfigMessage.getDefaultInstance());
    }
}
