/*
 * A builder for ProtoStringPair, whose holder starts from that message's shared default instance.
 */
package unnamed;

/**
 * The builder of {@link ProtoStringPair}.
 */
public final class ProtoStringPairBuilder extends AbstractHolder implements FullDefaultInterface {
    public ProtoStringPairBuilder(ConfigHolder2 configHolder2) {
        super(ProtoStringPair.getDefaultInstance());
    }
}
