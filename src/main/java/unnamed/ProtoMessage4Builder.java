/*
 * A builder for ProtoMessage4, whose holder starts from that message's shared default instance.
 */
package unnamed;

/**
 * The builder of {@link ProtoMessage4}.
 */
public final class ProtoMessage4Builder extends AbstractHolder implements FullDefaultInterface {
    public ProtoMessage4Builder(ConfigHolder2 configHolder2) {
        super(ProtoMessage4.getDefaultInstance());
    }
}
