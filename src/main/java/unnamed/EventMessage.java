/*
 * Message class for the protobuf-lite runtime, which calls dynamicMethod with a numeric code to
 * get an initialization check, the schema, a new instance, a builder, the default instance or the
 * parser. A single default instance is created and registered when the class loads, and the parser
 * is built lazily from it.
 */
package unnamed;

public final class EventMessage extends ProtoLiteMessage
        implements FullDefaultInterface {
    /**
     * Created on the first parser request and reused afterwards; volatile so the double-checked
     * lock below hands other threads a fully built parser.
     */
    private static volatile MessageParser parser;
    // Field names are resolved reflectively by the message schema
    private int zzf;
    private EventConfig zzg;
    private int zzh;
    private EventPayload zzi;

    public static EventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final EventMessage DEFAULT_INSTANCE;
    static {
        EventMessage defaultInstance = new EventMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoLiteMessage.registerDefaultInstance(
                EventMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(
            int method, Object arg0, Object arg1) {
        // Dispatch is on method minus one, so method 1 hits case 0; method 2 (case 1) and any code
        // past 7 reach the default and throw NullPointerException through throw null.
        switch (method - 1) {
            case 0: {
                // Reports the message as always initialized, so no required-field check runs; the
                // byte is returned boxed.
                byte isInitialized = 1;
                return isInitialized;
            }
            case 2: {
                Object[] objects = new Object[] {
                        "", "", "", ""
                };
                String info =
                        "";
                // Builds the schema from the default instance, the info string and the object
                // array naming the fields.
                return ProtoLiteMessage.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new EventMessage();
            }
            case 4: {
                return new EventDefaultBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Reads the field once into a local and locks only when it is still null,
                // rechecking inside so concurrent first calls create one parser.
                MessageParser result = parser;
                if (result == null) {
                    synchronized (EventMessage.class) {
                        result = parser;
                        if (result == null) {
                            result =
                                    new LazyMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            }
            default:
                break;
        }
        throw null;
    }
}
