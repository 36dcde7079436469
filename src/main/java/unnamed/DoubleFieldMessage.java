/*
 * Message class served by the lite runtime through dynamicMethod, which answers numbered
 * operations for new instances, builders, message info and the shared default instance. That
 * instance is created once and registered in the static initializer.
 */
package unnamed;

public final class DoubleFieldMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private double scoreValue;

    private int bitField0;

    private DefaultInstanceProvider meaningField;

    // method is the runtime's operation number, counted from 1
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Subtracting 1 lines the runtime's number up with the case labels: operation 4 reaches
        // case 3 and returns a fresh instance, and any unlisted number returns null.
        switch (method - 1) {
            case 3: // new instance
                return new DoubleFieldMessage();
            case 4: // new builder
                return new ProtoBuilderB(null);
            case 2: // build message info
                Object[] objs = {"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objs);
            case 5: // default instance
                return DEFAULT_INSTANCE;
            case 0: // memoized is-initialized
                // A byte of 1 reports the message as initialized.
                return (byte) 1;
            default:
                return null;
        }
    }

    private static final DoubleFieldMessage DEFAULT_INSTANCE;

    public static DoubleFieldMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DoubleFieldMessage doubleFieldMessage = new DoubleFieldMessage();
        DEFAULT_INSTANCE = doubleFieldMessage;
        registerDefaultInstance(DoubleFieldMessage.class, doubleFieldMessage);
    }
}
