/*
 * Message type with two int fields that answers framework requests through dynamicMethod, and
 * registers its single default instance with ProtoLiteMessage when the class loads.
 */
package unnamed;

public final class DefaultLiteMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final DefaultLiteMessage DEFAULT_INSTANCE = new DefaultLiteMessage();
    private int zbd;
    private int zbe;

    public static DefaultLiteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int operation, Object arg1, Object arg2) {
        // Cases count from zero. Operation 1 returns 1, 2 returns null, 3 the message info, 4 a
        // new empty message, 5 a new DefaultMessageController, and 6 the shared default instance;
        // any other operation returns null.
        switch (operation - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        ""
                });
            }
            case 3: {
                return new DefaultLiteMessage();
            }
            case 4: {
                return new DefaultMessageController(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    static {
        ProtoLiteMessage.registerDefaultInstance(DefaultLiteMessage.class, DEFAULT_INSTANCE);
    }
}
