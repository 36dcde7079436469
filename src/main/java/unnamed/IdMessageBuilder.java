package unnamed;

/**
 * The builder of {@link IdMessage}.
 */
public final class IdMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public IdMessageBuilder(ConfigHolder2 configHolder2) {
        super(IdMessage.getDefaultInstance());
    }
}
