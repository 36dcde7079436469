/*
 * Builds on ScaleMessage's shared default instance, which is handed to AbstractHolder at
 * construction.
 */
package unnamed;

/**
 * The builder of {@link ScaleMessage}.
 */
public final class ScaleMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public ScaleMessageBuilder(ConfigHolder2 configHolder2) {
        super(ScaleMessage.getDefaultInstance());
    }
}
