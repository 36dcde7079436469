/*
 * A message with no named fields. Its single default instance is registered with ProtoLiteMessage
 * when the class loads, and the runtime's requests are answered through dynamicMethod.
 */
package unnamed;

/**
 * The message that {@link ProtoBackedAdapter} builds; the pieces name none of its fields.
 */
public final class ProtoSentenceField extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ProtoSentenceField DEFAULT_INSTANCE = new ProtoSentenceField();

    static {
        ProtoLiteMessage.registerDefaultInstance(ProtoSentenceField.class, DEFAULT_INSTANCE);
    }

    public static ProtoSentenceField getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Subtracting 1 maps each request to its case: request 4 (new instance) hits case 3 and
        // request 5 builds a ProtoBackedAdapter. Requests 2 and 7 fall to default and give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ProtoSentenceField();
            case 4:
                return new ProtoBackedAdapter(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
