/*
 * Builder that seeds its AbstractHolder base with ProtoMessage's default instance.
 */
package unnamed;

public final class ProtoMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public ProtoMessageBuilder(ConfigHolder configHolder) {
        super(ProtoMessage.getDefaultInstance());
    }
}
