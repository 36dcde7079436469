/*
 * Protobuf-lite style message with one int and two double fields; its default instance is created
 * and registered with ProtoLiteMessage when the class loads, and dynamicMethod answers the
 * runtime's numbered requests.
 */
package unnamed;

public final class CoordinatesMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final CoordinatesMessage DEFAULT_INSTANCE;
    private int intValue;
    private double doubleValue1;
    private double doubleValue2;

    static {
        CoordinatesMessage instance = new CoordinatesMessage();
        DEFAULT_INSTANCE = instance;
        ProtoLiteMessage.registerDefaultInstance(CoordinatesMessage.class, instance);
    }

    public static CoordinatesMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Requests are numbered from 1: method 1 gives the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance; 2 and every other number give null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (index == 3) {
            return new CoordinatesMessage();
        }
        if (index == 4) {
            return new CoordinatesMessageBuilder(null);
        }
        if (index != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
