/*
 * A message with no fields that answers the lite-message protocol's numbered calls through
 * dynamicMethod and registers its default instance when the class loads.
 */
package unnamed;

/**
 * The message that {@link ModuleProvider5} builds; the pieces name none of its fields.
 */
public final class ModuleConfig5 extends ProtoLiteMessage implements FullDefaultInterface {
    /**
     * Declared before the static block, so it is already set when it is registered.
     */
    private static final ModuleConfig5 DEFAULT_INSTANCE = new ModuleConfig5();

    static {
        ProtoLiteMessage.registerDefaultInstance(ModuleConfig5.class, DEFAULT_INSTANCE);
    }

    public static ModuleConfig5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // With the empty info string, MessageInfo's flags are 0, so isMessageSet is false and
        // getSyntax gives 2. Any number not listed, 2 and 7 among them, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ModuleConfig5();
            case 4:
                return new ModuleProvider5(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
