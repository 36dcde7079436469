/*
 * Holder that starts from the BuiltMessage default instance.
 */
package unnamed;

public final class MessageBuilderImpl extends AbstractHolder implements FullDefaultInterface {
    public MessageBuilderImpl(ConfigHolder2 configHolder2) {
        super(BuiltMessage.getDefaultInstance());
    }
}
