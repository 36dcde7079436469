/*
 * Starts its builder state from DefaultProtoMessage's shared default instance, handed to
 * AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link DefaultProtoMessage}.
 */
public final class DefaultProtoMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public DefaultProtoMessageBuilder(ConfigHolder2 configHolder2) {
        super(DefaultProtoMessage.getDefaultInstance());
    }
}
