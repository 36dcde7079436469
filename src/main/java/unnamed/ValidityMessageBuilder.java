/*
 * Builds ValidityMessage starting from its shared default instance. The config holder argument is
 * not used.
 */
package unnamed;

/**
 * The builder of {@link ValidityMessage}.
 */
public final class ValidityMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public ValidityMessageBuilder(ConfigHolder2 configHolder2) {
        super(ValidityMessage.getDefaultInstance());
    }
}
