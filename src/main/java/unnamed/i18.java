/*
 * Is an empty lite message with one shared default instance, registered when the class loads. J
 * returns that instance, and dynamicMethod answers the base class's requests by number.
 */
package unnamed;

/**
 * The message that {@link h18} builds; the pieces name none of its fields.
 */
public final class i18 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final i18 DEFAULT_INSTANCE = new i18();

    static {
        ProtoLiteMessage.registerDefaultInstance(i18.class, DEFAULT_INSTANCE);
    }

    public static i18 J() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Switches on method minus one. Method 1 gives the byte 1, 3 message info with an empty
        // description, 4 a new i18, 5 an h18 builder and 6 the default instance. Method 2, and any
        // other number, gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new i18();
            case 4:
                return new h18(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
