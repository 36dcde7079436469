/*
 * A builder for ProtoMessage2, whose holder starts from that message's shared default instance.
 */
package unnamed;

/**
 * The builder of {@link ProtoMessage2}.
 */
public final class ProtoMessage2Builder extends AbstractHolder implements FullDefaultInterface {
    public ProtoMessage2Builder(ConfigHolder2 configHolder2) {
        super(ProtoMessage2.getDefaultInstance());
    }
}
