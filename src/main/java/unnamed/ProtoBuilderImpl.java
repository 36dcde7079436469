package unnamed;

/**
 * The builder of {@link ProtoRecord}.
 */
public final class ProtoBuilderImpl extends AbstractHolder implements FullDefaultInterface {
    public ProtoBuilderImpl(ConfigHolder2 configHolder2) {
        super(ProtoRecord.getDefaultInstance());
    }
}
