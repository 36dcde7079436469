/*
 * A builder for ProtoMessageState, whose holder starts from that message's shared default instance
 * when made.
 */
package unnamed;

/**
 * The builder of {@link ProtoMessageState}.
 */
public final class ProtoMessageStateBuilder extends AbstractHolder implements FullDefaultInterface {
    public ProtoMessageStateBuilder(ConfigHolder2 configHolder2) {
        super(ProtoMessageState.getDefaultInstance());
    }
}
