/*
 * A builder for ProtoMessage5, whose holder starts from that message's shared default instance.
 */
package unnamed;

/**
 * The builder of {@link ProtoMessage5}.
 */
public final class ProtoMessage5Builder extends AbstractHolder implements FullDefaultInterface {
    public ProtoMessage5Builder(ConfigHolder2 configHolder2) {
        super(ProtoMessage5.getDefaultInstance());
    }
}
