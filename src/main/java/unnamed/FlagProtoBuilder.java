package unnamed;

/**
 * The builder of {@link FlagProto}.
 */
public final class FlagProtoBuilder extends AbstractHolder implements FullDefaultInterface {
    public FlagProtoBuilder(ConfigHolder2 configHolder2) {
        super(FlagProto.getDefaultInstance());
    }
}
