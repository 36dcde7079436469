/*
 * Protocol-buffer-lite style message whose static block creates and registers the shared default
 * instance. dynamicMethod answers the base class's numbered requests for that instance, for new
 * instances and builders, and for schema info.
 */
package unnamed;

public final class IdMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final IdMessage DEFAULT_INSTANCE;

    static {
        IdMessage defaultInstance = new IdMessage();
        ProtoLiteMessage.registerDefaultInstance(defaultInstance.getClass(), defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    private int bitField0;
    private float value;
    private String label = "";
    private int type = 1;

    public static IdMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Cases are keyed on method minus one: 1 reports initialized as a constant, 3 builds
        // schema info, 4 and 5 create an instance or a builder, and 6 returns the default; 2 and
        // any other value give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", ""};
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new IdMessage();
            case 4:
                return new IdMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
