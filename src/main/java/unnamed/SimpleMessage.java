/*
 * Holds two string fields behind a single default instance, which the static block registers with
 * ProtoLiteMessage. dynamicMethod dispatches on n - 1 and returns the message info, a new
 * instance, a ConfigurationHolder, the default instance or the constant 1.
 */
package unnamed;

public final class SimpleMessage extends ProtoLiteMessage implements FullDefaultInterface {

    private static final SimpleMessage DEFAULT_INSTANCE = new SimpleMessage();

    // the fields are read reflectively through the message info
    private int bitField;
    private String name = "";
    private String description = "";

    static {
        ProtoLiteMessage.registerDefaultInstance(SimpleMessage.class, DEFAULT_INSTANCE);
    }

    public static SimpleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(final int n, final Object o, final Object o2) {
        // Nothing is memoized: n = 1 always yields 1, while n = 2 or any unlisted n yields null
        // without storing anything; n = 3 builds the info from the default instance.
        switch (n - 1) {
            default: {
                return null;
            }
            case 4: {
                return new ConfigurationHolder(null);
            }
            case 3: {
                return new SimpleMessage();
            }
            case 2: {
                Object[] objects = { "", "", "" };
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 0: {
                return (byte)1;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
    }

}
