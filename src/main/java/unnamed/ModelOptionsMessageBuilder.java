/*
 * Builds ModelOptionsMessage starting from its default instance; the ConfigHolder2 argument goes
 * unused.
 */
package unnamed;

/**
 * The builder of {@link ModelOptionsMessage}.
 */
public final class ModelOptionsMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public ModelOptionsMessageBuilder(ConfigHolder2 configHolder2) {
        super(ModelOptionsMessage.getDefaultInstance());
    }
}
