/*
 * Builder seeded with NetMessage's default instance as its starting message.
 */
package unnamed;

public final class MessageBuilder3 extends AbstractHolder implements FullDefaultInterface {
    public MessageBuilder3(ConfigHolder2 configHolder2) {
        super(NetMessage.getDefaultInstance());
    }
}
