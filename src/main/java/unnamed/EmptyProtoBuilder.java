package unnamed;

/**
 * The builder of {@link EmptyProto}.
 */
public final class EmptyProtoBuilder extends AbstractHolder implements FullDefaultInterface {
    public EmptyProtoBuilder(ConfigHolder2 configHolder2) {
        super(EmptyProto.getDefaultInstance());
    }
}
