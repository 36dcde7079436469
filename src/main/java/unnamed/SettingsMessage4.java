/*
 * Protobuf-lite message with four private fields. dynamicMethod answers runtime requests by
 * number, shifted down by one: 1 gives byte 1, 3 message info built on the default instance, 4 a
 * new instance, 5 a new builder, 6 the default instance; any other number gives null.
 */
package unnamed;

public final class SettingsMessage4 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final SettingsMessage4 DEFAULT_INSTANCE;

    // These fields are read and written by name through the message schema.
    private int zbd;
    private boolean zbg;
    private SettingsMessage4Part zbe;
    private double zbf;

    static {
        // Created once when the class loads; getDefaultInstance and case 5 return this same
        // object.
        DEFAULT_INSTANCE = new SettingsMessage4();
        ProtoLiteMessage.registerDefaultInstance(SettingsMessage4.class, SettingsMessage4.DEFAULT_INSTANCE);
    }

    public static SettingsMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            int methodToInvoke,
            Object arg1,
            Object arg2
    ) {
        switch (methodToInvoke - 1) {
            case 0:
                // Constant answer that does not depend on any field value.
                return (byte) 1;

            case 2: {
                Object[] code = new Object[] {
                        "",
                        "",
                        "",
                        ""
                };
                return ProtoLiteMessage.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        code
                );
            }

            case 3:
                return new SettingsMessage4();

            case 4:
                return new SettingsMessage4Builder(null);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                // Input 2 lands here as case 1, along with values below 1 and from 7 up, and all
                // of them get null.
                break;
        }

        return null;
    }
}
