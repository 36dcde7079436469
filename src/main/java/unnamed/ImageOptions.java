/*
 * Protobuf-lite message with height, a boolean flag, width, startX and startY. Its default
 * instance is created and registered with ProtoLiteMessage while the class loads. The runtime
 * calls dynamicMethod, which switches on i - 1 and returns one of: a byte 1, the message info
 * built from the default instance, a new empty message, a builder, the default instance, or a
 * shared parser. Any other i ends in a throw.
 */
package unnamed;

public final class ImageOptions extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ImageOptions DEFAULT_INSTANCE;
    private int height;
    private boolean flagEnabled;
    private int width;
    private int startX;
    private int startY;
    private static volatile MessageParser PARSER;

    static {
        ImageOptions options = new ImageOptions();
        DEFAULT_INSTANCE = options;
        // Registering during class loading lets the runtime find the default instance by class
        // before any message is built.
        ProtoLiteMessage.registerDefaultInstance(ImageOptions.class, options);
    }

    public static ImageOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object a, Object b) {
        switch (i - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] f = new Object[6];
                f[0] = "";
                f[1] = "";
                f[2] = FieldNames.FIELDS;
                f[3] = "";
                f[4] = "";
                f[5] = "";
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", f);

            case 3:
                return new ImageOptions();

            case 4:
                return new Builder(null);

            case 6:

                // Double-checked locking: the volatile field is read once into a local and checked
                // again under the class lock. This way only one LazyMessageParser is created even
                // when threads race.
                MessageParser parser = PARSER;

                if(parser == null) {
                    synchronized (ImageOptions.class) {
                        parser = PARSER;
                        if(parser == null) {
                            MessageParser tempParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = tempParser;
                            parser = tempParser;
                        }
                    }
                }
                return parser;
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
