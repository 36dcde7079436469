/*
 * Builder for ProtoMessage that starts from ProtoMessage's default instance, handed to the
 * AbstractHolder constructor.
 */
package unnamed;

public final class ProtoBuilder extends AbstractHolder implements FullDefaultInterface {
    public ProtoBuilder(ConfigHolder2 client) {
        super(ProtoMessage.getDefaultInstance());
    }
}
