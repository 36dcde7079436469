/*
 * Builder whose marker argument is unused; starts from BuiltMessage's default instance.
 */
package unnamed;

public final class MessageBuilder extends AbstractHolder implements FullDefaultInterface {

    public MessageBuilder(FullDefaultInterface marker) {
        super(BuiltMessage.getDefaultInstance());
    }
}
