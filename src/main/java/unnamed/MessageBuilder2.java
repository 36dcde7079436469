/*
 * A builder for GeneratedMessageData, started from that message's shared default instance.
 */
package unnamed;

/**
 * The builder of {@link GeneratedMessageData}.
 */
public final class MessageBuilder2 extends AbstractHolder implements FullDefaultInterface {
    public MessageBuilder2(ConfigHolder2 configHolder2) {
        super(GeneratedMessageData.getDefaultInstance());
    }
}
