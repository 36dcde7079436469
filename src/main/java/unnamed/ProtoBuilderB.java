/*
 * Builds DoubleFieldMessage, starting from its default instance; the constructor ignores its
 * argument.
 */
package unnamed;

/**
 * The builder of {@link DoubleFieldMessage}.
 */
public final class ProtoBuilderB extends AbstractHolder implements FullDefaultInterface {
    public ProtoBuilderB(ConfigHolder2 configHolder2) {
        super(DoubleFieldMessage.getDefaultInstance());
    }
}
