package unnamed;

/**
 * The {@link MessageInfoSource} of the messages that carry descriptors; the lite messages of the
 * pieces carry none, so it supports no class.
 */
public final class DescriptorInfoSource implements MessageInfoSource {
    public static final DescriptorInfoSource INSTANCE = new DescriptorInfoSource();

    @Override
    public boolean isSupported(Class messageType) {
        return false;
    }

    @Override
    public MessageInfo messageInfoFor(Class messageType) {
        throw new UnsupportedOperationException("No descriptor for message type: " + messageType.getName());
    }
}
