package unnamed;

/**
 * The {@link MessageInfoSource} of the {@link ProtoLiteMessage}s: each gives its own info.
 */
public final class GeneratedInfoSource implements MessageInfoSource {
    private static final GeneratedInfoSource INSTANCE = new GeneratedInfoSource();

    public static GeneratedInfoSource getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isSupported(Class messageType) {
        return ProtoLiteMessage.class.isAssignableFrom(messageType);
    }

    @Override
    public MessageInfo messageInfoFor(Class messageType) {
        if (!isSupported(messageType)) {
            throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
        }
        try {
            // A message class registers its default instance when it is initialized.
            Class.forName(messageType.getName(), true, messageType.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return (MessageInfo) ProtoLiteMessage.defaultInstanceFor(messageType).dynamicMethod(3, null, null);
    }
}
