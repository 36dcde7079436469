/*
 * Delegates each query to the first source, in array order, that reports support for the message
 * type.
 */
package unnamed;

/**
 * A {@link MessageInfoSource} that asks its sources in turn.
 */
public final class CompositeInfoSource implements MessageInfoSource {
    private final MessageInfoSource[] sources;

    public CompositeInfoSource(MessageInfoSource[] sources) {
        this.sources = sources;
    }

    @Override
    public boolean isSupported(Class messageType) {
        for (MessageInfoSource source : sources) {
            if (source.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MessageInfo messageInfoFor(Class messageType) {
        // Only the first supporting source is asked for the info. A later source that also
        // supports the type is never consulted, so array order sets priority.
        for (MessageInfoSource source : sources) {
            if (source.isSupported(messageType)) {
                return source.messageInfoFor(messageType);
            }
        }
        // Reached when no source supports the type, which includes an empty array.
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }
}
