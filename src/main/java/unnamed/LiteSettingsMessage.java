/*
 * Protobuf-lite style message with two int fields and a repeated list that answers framework
 * operations through dynamicMethod. One default instance is registered with ProtoLiteMessage at
 * class load and is returned for operation 6. Operation 7 hands out one shared parser built lazily
 * from that instance. Operation 1 returns 1, 3 returns the message info that includes
 * FieldVerifier.INSTANCE, 4 returns a new empty message, and 5 returns a new ServiceHolder.
 */
package unnamed;

public final class LiteSettingsMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final LiteSettingsMessage DEFAULT_INSTANCE = new LiteSettingsMessage();
    private static volatile MessageParser PARSER;
    private int zzf;
    private int zzg;
    private ProtoList zzh = ProtoLiteMessage.emptyProtobufList();

    public static LiteSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int operation, Object arg1, Object arg2) {
        // Cases are indexed from zero, so case 0 serves operation 1 and case 6 serves operation 7.
        switch (operation - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                        FieldVerifier.INSTANCE,
                        ""
                });
            }
            case 3: {
                return new LiteSettingsMessage();
            }
            case 4: {
                return new ServiceHolder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // lazily create the shared parser
                MessageParser parser = LiteSettingsMessage.PARSER;
                if (parser == null) {
                    Class<?> clazz = LiteSettingsMessage.class;
                    synchronized (clazz) {
                        // PARSER is read again under the class lock so that threads racing past
                        // the first check build only one parser. Because PARSER is volatile,
                        // readers that skip the lock see the fully built parser.
                        parser = LiteSettingsMessage.PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            LiteSettingsMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any operation without a case, including operation 2, raises NullPointerException here.
        throw null;
    }

    static {
        ProtoLiteMessage.registerDefaultInstance(LiteSettingsMessage.class, DEFAULT_INSTANCE);
    }
}
