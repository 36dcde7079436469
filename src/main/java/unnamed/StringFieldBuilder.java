/*
 * Builds StringFieldMessage messages; each new builder starts from that message's default
 * instance.
 */
package unnamed;

/**
 * The builder of {@link StringFieldMessage}.
 */
public final class StringFieldBuilder extends AbstractHolder implements FullDefaultInterface {
    public StringFieldBuilder(ConfigHolder2 configHolder2) {
        super(StringFieldMessage.getDefaultInstance());
    }
}
