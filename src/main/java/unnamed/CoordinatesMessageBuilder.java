/*
 * Ignores its argument and starts every builder from CoordinatesMessage's shared default instance
 * through AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link CoordinatesMessage}.
 */
public final class CoordinatesMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public CoordinatesMessageBuilder(ConfigHolder2 configHolder2) {
        super(CoordinatesMessage.getDefaultInstance());
    }
}
